package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.RecentChange;

/**
 * While the open chat stays current and listed, only the list is refreshed. Otherwise the current
 * recent (or the first) is opened: a new current chat, or the open one deleted.
 */
class RecentChangeObserver implements FNObserver<RecentChange>
{
	final ChatUIView chatUIView;

	RecentChangeObserver( ChatUIView view ) {
		chatUIView = view;
	}

	@Override
	public void onEvent( RecentChange change ) {
		Recent current = chatUIView.getCurrentRecent();
		if (current != null && current.equals(chatUIView.recentList.getSelect())
				&& FNChat.get(RecentManager.class).getRecents().contains(current)) {
			chatUIView.filterRecents(null);
			chatUIView.selectRecent(current);
		} else {
			chatUIView.reloadRecents();
		}
	}
}
