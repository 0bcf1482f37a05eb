package com.lanvelor.fnsdk.chat.uikit.widget;

public interface SendBarListener {
	void onSendText(String text);

	/** A picture picked from the panel, as a path or address. */
	void onSendImage(String path);
}
