package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNCallbackSimple;
import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;
import com.lanvelor.fnsdk.chat.uikit.api.PickUserItem;

import java.util.ArrayList;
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
	
	/**
	 * One item per user, the one whose uuid equals the given one checked, as the panel builds
	 * them from the cached follows.
	 */
	static List<PickUserItem> buildItems(List<UserInfo> users, String uuid) {
		List<PickUserItem> items = new ArrayList<PickUserItem>();
		for(MinUser user : users) {
			PickUserItem item = new PickUserItem();
			item.user = user;
			if(uuid != null && uuid.equals(user.uuid)) {
				item.checked = true;
			}
			
			items.add(item);
		}
		return items;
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
		owner.items = buildItems(users, uuid);
		if(users.size() == 0) {
			owner.pickView.setEmptyText("暂无关注的玩家");
		}
		owner.pickView.setItems(owner.items);
	}
}
