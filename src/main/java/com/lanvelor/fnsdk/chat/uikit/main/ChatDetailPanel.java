/*
 * Builds the settings page for the chat that RecentManager holds as current, inside a FrameLayout
 * the caller passes to show(). show() clears the previous container and reads the current recent.
 * It then sets the detail view's switches, visible sections and title according to the chat type.
 * Last, it binds cached user or member data and starts a fetch whose callback updates the same
 * view later. The view is created lazily and reused by later show() calls until setContext drops
 * it.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.channel.entity.ChannelType;
import com.lanvelor.fnsdk.chat.sdk.config.ConfigManager;
import com.lanvelor.fnsdk.chat.sdk.group.GroupManager;
import com.lanvelor.fnsdk.chat.sdk.group.entity.MinMember;
import com.lanvelor.fnsdk.chat.sdk.login.LoginManager;
import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.ui.util.FNLog;
import com.lanvelor.fnsdk.chat.ui.widget.detail.GroupDetailView;
import com.lanvelor.fnsdk.chat.uikit.api.GroupDetail;
import com.lanvelor.fnsdk.chat.uikit.api.GroupDetailListener;
import com.lanvelor.fnsdk.chat.uikit.impl.GroupDetailImpl;

import java.util.List;

/** Shows the settings page of the current recent chat inside a container. */
public class ChatDetailPanel {

	private FrameLayout container = null;
	
	Context context = null;
	
	/**
	 * Created lazily in show() and reused by later calls; MembersFetchCallback reaches the view
	 * through this field, so it must stay set while a fetch is pending.
	 */
	GroupDetail detailView = null;

	/**
	 * One listener per panel, set again on the view by every show() call.
	 */
	private GroupDetailListener listener = new DetailViewListener(this);

	GroupMenuCallback host = null;
	
	public ChatDetailPanel() {
	}
	
	void setHost(GroupMenuCallback host) {
		this.host = host;
	}
	
	
	/**
	 * Without a cached user, a UserInfo built from the recent's toId and toName is shown, so the
	 * page has a name before fetchUserInfo answers.
	 */
	private void bindSingleChat(final Recent current) {

		MinUser user = FNChat.get(LoginManager.class).getUserInfo(current.toId);
		if(user == null) {
			user = new UserInfo();
			user.uuid = current.toId;
			user.nick = current.toName;
		}
		
		detailView.setUser(user);
		detailView.setShowButtonAdd(true);
		detailView.setShowButtonLess(false);

		FNChat.get(LoginManager.class).fetchUserInfo(current.toId)
			.setCallback(new UserFetchCallback(this, current));
	}

	/** True when the current user's member flag is 1 or 2. */
	boolean isCurrentUserManager(List<MinMember> users) {
		// The first member whose uuid matches decides the result: flag 2 gives true and flag 0
		// gives false; a user who is not in the list gives false.
		final String currentUUID = FNChat.getUserInfo().uuid;
		if(users == null)
			return false;

		for(MinMember user : users) {
			if(currentUUID.equals(user.uuid)) {
				return user.flag == 1 || user.flag == 2;
			}
		}
		
		return false;
	}
	
	private void bindGroupChat(Recent current) {

		List<MinMember> users = FNChat.get(GroupManager.class).getMembers(current.toId);
		
		detailView.setUsers(users);
		detailView.setShowButtonAdd(true);
		detailView.setShowButtonLess(isCurrentUserManager(users));
			
		// A null list counts as 0, so the label reads "全部群成员(0)" rather than failing.
		int count = users == null ? 0 : users.size();
		detailView.setLayoutAllGroupUserText("全部群成员(" + count + ")");

		// The cached list is shown at once, and MembersFetchCallback replaces it when the fetch
		// succeeds.
		FNChat.get(GroupManager.class).fetchMembers(current.toId)
			.setCallback(new MembersFetchCallback(this));
	}

	private void releaseView() {
		detailView = null;
	}
	
	final Recent currentRecent() {
		return FNChat.get(RecentManager.class).getCurrentRecent();
	}

	public void hide() {
		if(container != null) {
			container.setVisibility(View.GONE);
			container.removeAllViews();
		}
	}


	public void setContext(Context context) {
		this.context = context;
		// Dropping the view makes the next show() build a fresh one from that container's context.
		releaseView();
	}
	
	public void show(FrameLayout container) {
		// The old container is cleared even when show() then returns early for a missing recent.
		hide();
		Recent current = currentRecent();
		if(current == null) {
			FNLog.e("请先调用 FNChat.get(RecentManager.class).setCurrentRecent(recent)");
			return;
		}
		
		Context context = container.getContext();
		
		this.container = container;
		this.container.setVisibility(View.VISIBLE);
		
		if(detailView == null) {
			detailView = new GroupDetailImpl(context);
		}
		
		detailView.setListener(this.listener);
		detailView.setConfigMsgNotify(current.isNotify);
		detailView.setConfigMsgTop(current.isTop);
		
		detailView.setConfigMsgNotifyAll(FNChat.get(ConfigManager.class).isOpenGlobalMsgNotify());
		detailView.setPageStatus(GroupDetailView.PageType.pageSetting);
		
		String title = current.toName;
		if(current.chatType == ChatType.GROUP) {
			detailView.setShowLayoutAllGroupUser(true);
			detailView.setShowLayoutGroupName(true);
			detailView.setShowLayoutPlaceMsgTop(true);
			detailView.setShowButtonDeleteAndExit(true);
			// A null or blank group name falls back to "群聊".
			title = current.toName == null || current.toName.trim().length() == 0 ? "群聊"
					: current.toName;
		} else if(current.chatType == ChatType.SINGLE) {
			detailView.setShowLayoutAllGroupUser(false);
			detailView.setShowLayoutGroupName(false);
			detailView.setShowLayoutPlaceMsgTop(true);
			detailView.setShowButtonDeleteAndExit(true);
			MinUser user = FNChat.get(LoginManager.class).getUserInfo(current.toId);
			// The title comes from the cached nickname; without one it is "用户" plus the toId, e.g.
			// toId "42" gives "用户42", and toName is ignored here.
			if(user != null && user.nick != null && user.nick.trim().length() > 0) {
				title = user.nick;
			}
			else {
				title = "用户" + current.toId;
			}
		} else if(current.chatType == ChatType.CHANNEL) {
			title = current.toName;
			detailView.setShowLayoutGroupName(false);
			detailView.setShowLayoutPlaceMsgTop(false);
			detailView.setShowButtonDeleteAndExit(false);
			
			// Any channel sub type outside these five hides the member section and gets no user or
			// button settings in the binding step below.
			ChannelType subType = ChannelType.valueOf(current.subType);
			if(subType == ChannelType.SHIJIE || subType == ChannelType.DUIWU || subType == ChannelType.QUYU) {
				detailView.setShowLayoutAllGroupUser(false);
			}
			else if(subType == ChannelType.BANGPAI || subType == ChannelType.GONGHUI) {
				detailView.setShowLayoutAllGroupUser(true);
			}
			else {
				detailView.setShowLayoutAllGroupUser(false);
			}
		}
		
		detailView.setTitle(title);
		
		// Binding runs after the flags and title so that it can override the add and less buttons
		// per type.
		if(current.chatType == ChatType.SINGLE) {
			bindSingleChat(current);
		}
		else if(current.chatType == ChatType.GROUP) {
			bindGroupChat(current);
		}
		else if(current.chatType == ChatType.CHANNEL){
			// Channels show no members and no add or less buttons, and start no fetch; only
			// BANGPAI and GONGHUI relabel the member section as "全部成员".
			ChannelType subType = ChannelType.valueOf(current.subType);
			if(subType == ChannelType.SHIJIE || subType == ChannelType.DUIWU || subType == ChannelType.QUYU) {
				detailView.setUsers(null);
				detailView.setShowButtonAdd(false);
				detailView.setShowButtonLess(false);
			}
			else if(subType == ChannelType.BANGPAI || subType == ChannelType.GONGHUI) {
				detailView.setUsers(null);
				detailView.setShowButtonAdd(false);
				detailView.setShowButtonLess(false);
				detailView.setLayoutAllGroupUserText("全部成员");
			}
		}
		
		// The view is added last, fully configured; the cast relies on the GroupDetail
		// implementation being a View.
		this.container.addView((View) detailView);
	}


	public boolean isShowing() {
		// True only while this panel's current view is the container's first child, so a removed
		// or replaced view reads as hidden.
		return container != null 
				&& container.getChildCount() > 0 
				&& container.getChildAt(0) == detailView;
	}
	
}
