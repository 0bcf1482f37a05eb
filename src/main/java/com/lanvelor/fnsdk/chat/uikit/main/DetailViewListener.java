package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.config.ConfigManager;
import com.lanvelor.fnsdk.chat.sdk.group.GroupManager;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.uikit.api.GroupDetailListener;

/**
 * Carries out the settings page's actions on the current recent. The chat screen refreshes the
 * title, the list and the page from the SDK's changes.
 */
class DetailViewListener implements GroupDetailListener {

	final ChatDetailPanel owner;

	DetailViewListener(ChatDetailPanel owner) {
		this.owner = owner;
	}

	/** Closes the page, and a picker opened from it, and restores the title. */
	@Override
	public void onBackClick() {
		owner.hide();
		owner.host.showRecentTitle();
	}

	/** A group is quit; any other recent is deleted. The chat screen then opens the next chat. */
	@Override
	public void onDeleteClick() {
		Recent current = owner.currentRecent();
		if(current.chatType == ChatType.GROUP) {
			FNChat.get(GroupManager.class).quitGroup(current.toId);
		}
		else {
			FNChat.get(RecentManager.class).deleteRecent(current);
		}
		owner.hide();
	}

	@Override
	public void onMsgNotifyToggled(boolean on) {
		Recent current = owner.currentRecent();
		current.isNotify = on;
		FNChat.get(RecentManager.class).updateRecent(current);
	}

	@Override
	public void onAllMsgNotifyToggled(boolean on) {
		FNChat.get(ConfigManager.class).setOpenGlobalMsgNotify(on);
	}

	@Override
	public void onPlacedTopToggled(boolean on) {
		Recent current = owner.currentRecent();
		current.isTop = on;
		FNChat.get(RecentManager.class).updateRecent(current);
	}

	@Override
	public void onGroupNameChanged(String name) {
		FNChat.get(GroupManager.class).updateGroupName(owner.currentRecent().toId, name);
	}

	@Override
	public void onAddMemberClick() {
		owner.host.inviteMember();
	}

	@Override
	public void onDeleteMemberClick() {
		owner.host.removeMember();
	}
}
