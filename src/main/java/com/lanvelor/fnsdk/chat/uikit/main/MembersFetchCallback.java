/*
 * Runs after a group member fetch and repeats bindGroupChat's updates with the fresh list: the
 * users, the add button, the less button shown only to managers, and the member count. A failed
 * fetch leaves the cached data on screen.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNCallbackSimple;
import com.lanvelor.fnsdk.chat.sdk.group.entity.MinMember;

import java.util.List;

/** Refreshes the member list of the detail panel once the group members are fetched. */
class MembersFetchCallback extends FNCallbackSimple {
	
	final ChatDetailPanel owner;
	MembersFetchCallback(ChatDetailPanel owner) {
		this.owner = owner;
	}
	

	public void refreshMembers(List<MinMember> users) {
		owner.detailView.setUsers(users);
		owner.detailView.setShowButtonAdd(true);
		owner.detailView.setShowButtonLess(owner.isCurrentUserManager(users));
		
		int count = users == null ? 0 : users.size();
		owner.detailView.setLayoutAllGroupUserText("全部群成员(" + count + ")");
	}
	
	@Override
	public void onFail(int code, String msg) {
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onSucc(Object object) {
		// This is an unchecked cast that relies on a successful member fetch delivering a List of
		// MinMember.
		List<MinMember> users = (List<MinMember>)object;
		refreshMembers(users);
	}
}
