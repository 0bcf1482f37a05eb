package com.lanvelor.fnsdk.chat.uikit.widget;

public interface ChatTitleListener {
	/** A tap on the bar beside the title. */
	void onBack();

	/** A tap on the title: the chat's settings. */
	void onCoverTap();
}
