/*
 * Turns the swipe-down gesture over the message list into a request for the chat screen to load
 * older messages.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final ChatUIView chatUIView;

	RefreshListener( ChatUIView view ) {
		chatUIView = view;
	}

	@Override
	public void onRefresh() {
		chatUIView.loadMoreMessages();
	}
}
