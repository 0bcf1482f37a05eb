/*
 * Inflates the input bar in a vertical layout and handles its three buttons in one onClick: more
 * toggles the extra panel, the picture item asks the system for an image, and send passes
 * non-blank text on. A picked image arrives only when the host Activity forwards its result to
 * onActivityResult, which turns the returned URI into a string for the listener.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvelor.fnsdk.chat.lib.ui.R;
import com.lanvelor.fnsdk.chat.ui.InputUtil;

/** The text field and send button, and a panel that picks a picture to send. */
public class SendBar extends LinearLayout implements View.OnClickListener {
	/** The request code of the picture pick, handed back through onActivityResult. */
	public static final int REQUEST_PICK_IMAGE = 0x6601;

	private final EditText input;
	private final View panel;
	private SendBarListener listener;

	public SendBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.fnchat_chat_input_bar, this);
		input = (EditText) findViewById(R.id.fnchat_edt_input_bar);
		panel = findViewById(R.id.fnchat_extend_menu);
		findViewById(R.id.fnchat_btn_send).setOnClickListener(this);
		findViewById(R.id.fnchat_btn_more).setOnClickListener(this);
		findViewById(R.id.fnchat_chat_menu_item_image).setOnClickListener(this);
		InputUtil.setInputView(input);
	}

	public void setListener(SendBarListener listener) {
		this.listener = listener;
	}

	public void hidePanel() {
		panel.setVisibility(View.GONE);
	}

	public boolean isPanelShowing() {
		return panel.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fnchat_btn_more) {
			panel.setVisibility(isPanelShowing() ? View.GONE : View.VISIBLE);
		} else if (id == R.id.fnchat_chat_menu_item_image) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK_IMAGE);
		} else {
			String text = input.getText().toString();
			// Blank text is not sent.
			if (text.trim().length() > 0 && listener != null) {
				listener.onSendText(text);
				// Cleared only after a send, so blank text, and text typed while no listener is
				// set, stay in the field.
				input.setText("");
			}
		}
	}

	/** A picked picture is sent and the panel closes. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, cancelled picks and empty data are ignored, leaving the panel as it
		// was.
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		hidePanel();
		if (listener != null) {
			listener.onSendImage("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
		}
	}
}
