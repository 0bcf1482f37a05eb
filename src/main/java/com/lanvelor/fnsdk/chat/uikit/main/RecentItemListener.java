/*
 * Forwards a tap on a recent row to the chat screen, which opens that recent in the chat area and
 * makes it current.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.uikit.widget.RecentListListener;

class RecentItemListener implements RecentListListener
{
	final ChatUIView chatUIView;

	RecentItemListener( ChatUIView view ) {
		chatUIView = view;
	}

	@Override
	public void onItemClick( Recent recent ) {
		chatUIView.openRecent(recent);
	}
}
