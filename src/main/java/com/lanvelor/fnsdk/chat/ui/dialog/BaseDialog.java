package com.lanvelor.fnsdk.chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** The kit's dialogs: a plain dialog without a title bar; subclasses set their layout. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
