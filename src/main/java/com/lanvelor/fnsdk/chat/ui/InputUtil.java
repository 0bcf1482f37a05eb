/*
 * Keeps a weak reference to the one text field last registered, and hides the soft keyboard for
 * that field's window on demand. Once the view is collected, hideKeyboard does nothing.
 */
package com.lanvelor.fnsdk.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/** Hides the soft keyboard of the text field that the send bar registers. */
public class InputUtil {
	private static WeakReference<View> input = new WeakReference<View>(null);

	public static void setInputView(View view) {
		input = new WeakReference<View>(view);
	}

	public static void hideKeyboard() {
		View view = input.get();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			// Clearing focus after hiding keeps the field from holding the focus it had while
			// typing.
			view.clearFocus();
		}
	}
}
