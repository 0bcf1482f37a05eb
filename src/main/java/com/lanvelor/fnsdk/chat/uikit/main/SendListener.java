/*
 * Hands each text and picture from the send bar to the SDK message manager, addressed to the chat
 * screen's current recent.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.msg.MsgManager;
import com.lanvelor.fnsdk.chat.uikit.widget.SendBarListener;

/** Sends to the current recent; the SDK's changes then show the message. */
class SendListener implements SendBarListener
{
	final ChatUIView chatUIView;

	SendListener( ChatUIView view ) {
		chatUIView = view;
	}

	@Override
	public void onSendText( String text ) {
		// The recent is read at send time, so the text goes to whichever chat is current when the
		// button is pressed.
		FNChat.get(MsgManager.class).sendText(chatUIView.getCurrentRecent(), text);
	}

	@Override
	public void onSendImage( String path ) {
		FNChat.get(MsgManager.class).sendImage(chatUIView.getCurrentRecent(), path);
	}
}
