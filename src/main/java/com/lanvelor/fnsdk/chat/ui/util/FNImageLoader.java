package com.lanvelor.fnsdk.chat.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lanvelor.fnsdk.chat.lib.ui.R;

/** Shows local pictures; what cannot be read shows the default picture instead. */
public class FNImageLoader {
	private static final int[] DEFAULT_HEADS = { R.drawable.fnchat_cc_icon_user_01,
			R.drawable.fnchat_cc_icon_user_02, R.drawable.fnchat_cc_icon_user_03 };

	private static FNImageLoader instance;

	public static synchronized FNImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new FNImageLoader();
		}
		return instance;
	}

	/** One of the default heads, always the same for the same uuid. */
	public int getDefaulHeadImageResoucreId(String uuid) {
		int hash = uuid == null ? 0 : uuid.hashCode();
		return DEFAULT_HEADS[(hash & 0x7fffffff) % DEFAULT_HEADS.length];
	}

	/** path is a file path or a file:// address. */
	public void load(String path, int defaultResId, ImageView view) {
		Bitmap bitmap = null;
		if (path != null) {
			bitmap = BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
		}
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(defaultResId);
		}
	}
}
