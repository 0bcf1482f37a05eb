package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

class RecentItemListener implements com.lanvelor.fnsdk.chat.uikit.widget.RecentListListener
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
