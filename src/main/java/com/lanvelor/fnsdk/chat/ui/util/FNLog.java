/*
 * Writes error lines to logcat under the tag fnchat and shows short toasts; toast needs a thread
 * with a Looper, normally the main thread.
 */
package com.lanvelor.fnsdk.chat.ui.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class FNLog {
	private static final String TAG = "fnchat";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
