package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.group.entity.GroupChange;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

/** A change of the open group shows on its title, and on its settings page while that is open. */
class GroupChangeObserver implements FNObserver<GroupChange>
{
	final ChatUIView chatUIView;

	GroupChangeObserver( ChatUIView view ) {
		chatUIView = view;
	}

	@Override
	public void onEvent( GroupChange change ) {
		reopenIfCurrent(chatUIView, ChatType.GROUP, change.groupId);
	}

	/** Opens the current recent again when it is that chat, and its settings page if it was open. */
	static void reopenIfCurrent( ChatUIView view, ChatType type, String id ) {
		Recent current = view.getCurrentRecent();
		if (current != null && current.chatType == type && current.toId.equals(id)) {
			boolean settingsShowing = view.actionPanel.isShowing();
			view.openRecent(current);
			if (settingsShowing) {
				view.actionPanel.show(view.chatCover);
			}
		}
	}
}
