package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNCallbackSimple;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;

import java.util.List;

/** Replaces the create-chat picker's items with the fetched follows. */
class FollowListFetchCallback extends FNCallbackSimple {
	
	final PickUserPanel owner;
	private final String uuid;
	
	/**
	 * uuid is the user to pre-check, or null.
	 */
	FollowListFetchCallback(PickUserPanel owner, String uuid) {
		this.owner = owner;
		this.uuid = uuid;
	}
	
	@Override
	public void onFail(int code, String msg) {
	}
	
	/**
	 * Applies only while the create pick is still shown; an invite or kick pick opened meanwhile
	 * keeps its own items.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onSucc(Object object) {
		if(!owner.isCreating())
			return;
		
		List<UserInfo> users = (List<UserInfo>)object;
		owner.items = PickUserPanel.followItems(users, uuid);
		if(users.size() == 0) {
			owner.pickView.setEmptyText("暂无关注的玩家");
		}
		owner.pickView.setItems(owner.items);
	}
}
