/*
 * Builds a title-less dialog from fnchat_alert_dialog. The constructor finds the message and the
 * two buttons once, and the setters only fill in text and install click handlers. A click always
 * dismisses first and then reports its which code, so the listener runs with this dialog already
 * closed.
 */
package com.lanvelor.fnsdk.chat.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvelor.fnsdk.chat.lib.ui.R;

/**
 * A message with a negative and a positive button. A button dismisses the dialog, then calls its
 * listener (if any) with BUTTON_NEGATIVE or BUTTON_POSITIVE.
 */
public class ConfirmDialog extends BaseDialog {

    private final TextView messageText;
    private final Button negativeButton;
    private final Button positiveButton;

    public ConfirmDialog(Context context) {
        super(context);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.fnchat_alert_dialog);
        messageText = (TextView) findViewById(R.id.fnchat_alert_dialog_tv);
        negativeButton = (Button) findViewById(R.id.fnchat_alert_dialog_btn_negative);
        positiveButton = (Button) findViewById(R.id.fnchat_alert_dialog_btn_positive);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Calling this again on the same button replaces both its text and its handler. With a null
     * listener the button still dismisses the dialog.
     */
    private void setButton(Button button, String text,
            final DialogInterface.OnClickListener listener, final int which) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Passes this dialog as the DialogInterface, with which set to BUTTON_NEGATIVE
                    // or BUTTON_POSITIVE to match the button.
                    listener.onClick(ConfirmDialog.this, which);
                }
            }
        });
    }
}
