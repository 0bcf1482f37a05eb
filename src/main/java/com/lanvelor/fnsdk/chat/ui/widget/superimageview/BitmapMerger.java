package com.lanvelor.fnsdk.chat.ui.widget.superimageview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** Merges several pictures into one, e.g. a group avatar from its members' heads. */
public class BitmapMerger {

	/**
	 * One bitmap gives that picture itself. 2 to 4 give a 2x2 grid, 5 to 9 a 3x3 grid, filled left
	 * to right and top to bottom; beyond 9 only the first 9 are used. Each picture is
	 * center-cropped into its square cell, and a null entry leaves its cell blank (transparent).
	 * The result is square, as wide as the smaller side of the first non-null bitmap (at least
	 * 1 px; 1 px when all are null).
	 */
	public static Bitmap merge(Bitmap[] bitmaps) {
		if (bitmaps.length == 1) {
			return bitmaps[0];
		}
		int count = Math.min(bitmaps.length, 9);
		int columns = count <= 4 ? 2 : 3;
		int size = 1;
		for (int i = 0; i < count; i++) {
			if (bitmaps[i] != null) {
				size = Math.max(1, Math.min(bitmaps[i].getWidth(), bitmaps[i].getHeight()));
				break;
			}
		}

		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		for (int i = 0; i < count; i++) {
			Bitmap bitmap = bitmaps[i];
			if (bitmap == null) {
				continue;
			}
			int row = i / columns;
			int column = i % columns;
			Rect cell = new Rect(column * size / columns, row * size / columns,
					(column + 1) * size / columns, (row + 1) * size / columns);
			// The largest centred square of the picture.
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			int left = (bitmap.getWidth() - side) / 2;
			int top = (bitmap.getHeight() - side) / 2;
			Rect source = new Rect(left, top, left + side, top + side);
			canvas.drawBitmap(bitmap, source, cell, paint);
		}
		return result;
	}
}
