/*
 * Runs one reusable pick view in a caller-given container for three flows, chosen by mode: start a
 * chat, invite to a group or kick from it. Each show method hides first, then sets mode and
 * groupId, attaches the view and fills items from cached follows or group members.
 * PickUserListener then calls handleSelected, which turns the picked uuids into a RecentManager or
 * GroupManager call for that mode, and then hide(). items keeps the full list so that filterItems
 * can narrow it.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.group.GroupManager;
import com.lanvelor.fnsdk.chat.sdk.group.entity.MinMember;
import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentBuilder;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.sdk.relation.RelationManager;
import com.lanvelor.fnsdk.chat.sdk.relation.entity.RelationType;
import com.lanvelor.fnsdk.chat.uikit.api.PickUser;
import com.lanvelor.fnsdk.chat.uikit.api.PickUserItem;
import com.lanvelor.fnsdk.chat.uikit.impl.PickUserImpl;

import java.util.ArrayList;
import java.util.List;

/** Lets the user pick players to start a chat, invite into a group or kick from a group. */
public class PickUserPanel {

	/**
	 * Values for mode; 0 means no flow, and handleSelected then does nothing.
	 */
	private static final int TYPE_CREATE_CHAT = 1;
	private static final int TYPE_INVITE_MEMBER = 2;
	private static final int TYPE_KICK_MEMBER = 3;
	
	PickUser pickView;
	
	private FrameLayout container;
	
	private int mode = 0;
	private String groupId = "";

	List<PickUserItem> items = null;
	
	public PickUserPanel() {
	}
	
	private void showPickView(FrameLayout container) {
		this.container = container;
		this.container.setVisibility(View.VISIBLE);
		
		Context context = container.getContext();
		
		if(pickView == null) {
			pickView = new PickUserImpl(context);
		}
		
		// Clearing first makes the pick view the container's first child, which isShowing depends
		// on.
		container.removeAllViews();
		container.addView((PickUserImpl)pickView);

		pickView.setListener(new PickUserListener(this, context));
	}
	
	/**
	 * In create mode one pick opens a single chat directly and two or more create a group: picking
	 * A gives createSingleChat(A), while A and B give createGroup([A, B]).
	 */
	void handleSelected(Context context, List<MinUser> list) {
		List<String> selected = new ArrayList<String>();
		
		for(MinUser item : list) {
			selected.add(item.uuid);
		}
		
		if(mode == TYPE_CREATE_CHAT) {
			if(list.size() == 1) {
				createSingleChat(list.get(0).uuid);
			}
			else {
				FNChat.get(GroupManager.class).createGroup(selected)
					.setCallback(new CreateGroupCallback(this, context));
			}
		}
		else if(mode == TYPE_INVITE_MEMBER) {
			FNChat.get(GroupManager.class).inviteMembers(this.groupId, selected)
				.setCallback(new InviteMembersCallback(this, context));
		}
		else if(mode == TYPE_KICK_MEMBER) {
			FNChat.get(GroupManager.class).kickMembers(this.groupId, selected)
				.setCallback(new KickMembersCallback(this, context));
		}
	}
	

	
	private void loadFollowList(String uuid) {
		// The callback gets the uuid so that the fetched list can check that user again.
		FNChat.get(RelationManager.class).fetchRelationList(RelationType.FOLLOW, 1)
			.setCallback(new FollowListFetchCallback(this, uuid));
	}

	private void createSingleChat(String uuid) {
		Recent recent = RecentBuilder.createRecent(uuid);
		// The recent is stored before it becomes current.
		FNChat.get(RecentManager.class).updateRecent(recent);
		
		FNChat.get(RecentManager.class).setCurrentRecent(recent);
	}
	
	/**
	 * Unlike hide(), this also forgets the view, container and groupId, so the next show builds a
	 * new view.
	 */
	private void reset() {
		pickView = null;
		container = null;
		groupId = "";
		mode = 0;
		items = null;
	}
	

	public void hide() {
		items = null;
		mode = 0;
		
		if(container != null) {
			container.setVisibility(View.GONE);
			container.removeAllViews();
		}
	}
	
	public void attach(Context context) {
		reset();
	}
	
	public void onDetach(Context context) {
		reset();
	}
	
	public void showCreateChat(FrameLayout container) {
		showCreateChatWithUser(container, null);
	}
	
	public void showCreateChatWithUser(FrameLayout container, String uuid) {
		hide();
		
		mode = TYPE_CREATE_CHAT;
		showPickView(container);

		List<UserInfo> users = FNChat.get(RelationManager.class).getRelationList(RelationType.FOLLOW);
		pickView.setEmptyText("正在获取列表...");
				
		// With no cached follows, the whole list is fetched, with the same user pre-checked, and
		// nothing is shown yet.
		if(users == null || users.size() == 0) {
			loadFollowList(uuid);
		} else {
			// Cached follows appear at once and are still refetched so the list updates.
			items = followItems(users, uuid);

			pickView.setItems(items);
			loadFollowList(uuid);
		}
	}


	
	/**
	 * One item per follow, the one whose uuid equals the given one checked. The fetched list is
	 * built the same way.
	 */
	static List<PickUserItem> followItems(List<UserInfo> users, String uuid) {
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

	/**
	 * Always filters the full items list, not the last result, by a trimmed, case-sensitive
	 * substring of the nickname: "an" matches "Dan" but not "AN". A blank filter restores every
	 * item, and items without a nickname never match.
	 */
	public void filterItems(String filter) {
		if(pickView == null || items == null)
			return;
		
		List<PickUserItem> filtered = items;
		if(filter != null && filter.trim().length() > 0) {
			filtered = new ArrayList<PickUserItem>();
			
			filter = filter.trim();
			for(PickUserItem item : items) {
				if(item.user.nick == null)
					continue;
				
				if(item.user.nick.contains(filter)) {
					filtered.add(item);
				}
			}
		}
		
		pickView.setItems(filtered);
	}
	
	public void showInvite(FrameLayout container, String groupId) {
		hide();
		
		List<MinMember> members = FNChat.get(GroupManager.class).getMembers(groupId);
		// A single chat has no members: its invite opens the create-chat picker with the peer
		// checked. A group whose members are not cached yet still gets the invite picker.
		if(members.size() == 0 && FNChat.get(RecentManager.class).getCurrentRecent().chatType != ChatType.GROUP) {
			// Here groupId is treated as the peer's uuid, which becomes the pre-checked user.
			showCreateChatWithUser(container, groupId);
			return;
		}
		mode = TYPE_INVITE_MEMBER;
		this.groupId = groupId;
		showPickView(container);
		
		List<UserInfo> users = FNChat.get(RelationManager.class).getRelationList(RelationType.FOLLOW);
		// Follows not cached yet list nobody.
		if(users == null) {
			users = new ArrayList<UserInfo>();
		}
		items = new ArrayList<PickUserItem>();
		// Follows who are already members are still listed, but flagged inGroup, by uuid match.
		for(MinUser user : users) {
			boolean isMember = false;
			for(MinMember member : members) {
				if(member.uuid.equals(user.uuid)) {
					isMember = true;
					break;
				}
			}
			
			PickUserItem item = new PickUserItem();
			item.inGroup = isMember;
			item.user = user;
			items.add(item);
		}
		
		pickView.setItems(items);
	}


	public boolean isShowing() {
		return container != null 
				&& container.getChildCount() > 0 
				&& container.getChildAt(0) == pickView;
	}


	public void showKick(FrameLayout container, String groupId) {
		hide();
		
        mode = TYPE_KICK_MEMBER;
        this.groupId = groupId;
        showPickView(container);
		
		UserInfo user = FNChat.getUserInfo();
		List<MinMember> members = FNChat.get(GroupManager.class).getMembers(groupId);
		
        items = new ArrayList<PickUserItem>();
        for(MinUser member : members) {
        	// The current user is left out, so it cannot appear as a kick target.
        	if(user.uuid.equals(member.uuid)) {
        		continue;
        	}
        	
        	PickUserItem item = new PickUserItem();
        	item.user = member;
        	items.add(item);
        }
        
        pickView.setItems(items);
	}


	public boolean isCreating() {
		// True only in create mode while the pick view is the container's first child.
		return mode == TYPE_CREATE_CHAT && isShowing();
	}		
}
