package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.channel.entity.ChannelChange;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;

/** A change of the open channel shows as a group change does. */
class ChannelChangeObserver implements FNObserver<ChannelChange>
{
	final ChatUIView chatUIView;

	ChannelChangeObserver( ChatUIView view ) {
		chatUIView = view;
	}

	@Override
	public void onEvent( ChannelChange change ) {
		GroupChangeObserver.reopenIfCurrent(chatUIView, ChatType.CHANNEL, change.channelId);
	}
}
