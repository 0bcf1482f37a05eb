package com.lanvelor.fnsdk.chat.uikit.main;

/** What the host app hears from ChatUIView. */
public interface ChatUIListener {
	/** Whether opening a chat clears its unread count. */
	boolean shouldClearUnread();

	void onAddClick();

	void onMoreClick();
}
