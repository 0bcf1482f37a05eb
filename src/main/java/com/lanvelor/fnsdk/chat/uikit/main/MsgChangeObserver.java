package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.MsgChange;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

/** New messages of the open chat reload its list; other chats show through their recents. */
class MsgChangeObserver implements FNObserver<MsgChange>
{
	final ChatUIView chatUIView;

	MsgChangeObserver( ChatUIView view ) {
		chatUIView = view;
	}

	@Override
	public void onEvent( MsgChange change ) {
		Recent current = chatUIView.getCurrentRecent();
		if (current != null && current.chatType == change.chatType && current.toId.equals(change.toId)) {
			chatUIView.reloadMessages();
		}
	}
}
