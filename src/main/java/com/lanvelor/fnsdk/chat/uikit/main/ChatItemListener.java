/*
 * Plays the file path of a tapped voice message through the shared PlayerManager, which stops any
 * voice already playing first.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.ui.media.PlayerManager;
import com.lanvelor.fnsdk.chat.uikit.widget.ChatListListener;

class ChatItemListener implements ChatListListener
{
	final ChatUIView chatUIView;

	ChatItemListener( ChatUIView view ) {
		chatUIView = view;
	}

	@Override
	public void onVoiceClick( Msg msg ) {
		PlayerManager.getInstance().play(msg.path);
	}
}
