/*
 * Most GroupDetail setters forward one to one to GroupDetailView's own setters. The tile state is
 * cached in fields so that any change to it can redraw all the tiles from scratch. The base view's
 * protected hooks are relayed to the GroupDetailListener, and are dropped while no listener is
 * set.
 */
package com.lanvelor.fnsdk.chat.uikit.impl;

import android.content.Context;

import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.ui.widget.detail.GroupDetailView;
import com.lanvelor.fnsdk.chat.uikit.api.GroupDetail;
import com.lanvelor.fnsdk.chat.uikit.api.GroupDetailListener;

import java.util.List;

/**
 * GroupDetailView driven through GroupDetail; its hooks go to the GroupDetailListener. The member
 * tiles are laid again (members, then the add tile if shown, then the delete tile if shown)
 * whenever the user(s) or one of the two tile flags change, since setting the members clears the
 * action tiles.
 */
public class GroupDetailImpl extends GroupDetailView implements GroupDetail {

	/**
	 * Null until setListener is called; every hook checks it, so events that arrive before then
	 * are dropped.
	 */
	private GroupDetailListener listener;

	/**
	 * Picks which of user or users layTiles draws, and follows the last setUser or setUsers call.
	 * The other field keeps its old value but is not read.
	 */
	private boolean single;
	private MinUser user;
	private List<? extends MinUser> users;
	private boolean showAdd;
	private boolean showLess;

	public GroupDetailImpl(Context context) {
		super(context);
	}

	/**
	 * Example: after setUsers with 3 users and showAdd true, setGroup draws 3 tiles and
	 * addActionTags appends the add tile. The call runs on every setter below, even when a flag is
	 * set to the value it already has.
	 */
	private void layTiles() {
		if (single) {
			// super is needed here: this class overrides setUser, so an unqualified call would
			// re-enter layTiles without end.
			super.setUser(user);
			// In a single chat the all-members flow is emptied, so it shows no leftover members
			// from an earlier group.
			allMemberFlowLayout.removeAllViews();
		} else {
			setGroup(users);
		}
		if (showAdd) {
			addActionTags();
		}
		if (showLess) {
			refreshMemberViews();
		}
	}

	@Override
	public void setUser(MinUser user) {
		this.single = true;
		this.user = user;
		layTiles();
	}

	@Override
	public void setUsers(List<? extends MinUser> users) {
		this.single = false;
		this.users = users;
		layTiles();
	}

	@Override
	public void setShowButtonAdd(boolean show) {
		showAdd = show;
		layTiles();
	}

	@Override
	public void setShowButtonLess(boolean show) {
		showLess = show;
		layTiles();
	}

	@Override
	public void setLayoutAllGroupUserText(String text) {
		setAllGroupUserNumText(text);
	}

	@Override
	public void setListener(GroupDetailListener listener) {
		this.listener = listener;
	}

	@Override
	public void setConfigMsgNotify(boolean on) {
		setMsgNotifyChecked(on);
	}

	@Override
	public void setConfigMsgTop(boolean on) {
		setPlacedTopChecked(on);
	}

	@Override
	public void setConfigMsgNotifyAll(boolean on) {
		setAllMsgNotifyChecked(on);
	}

	/** Also records the page, so that back knows where it is. */
	@Override
	public void setPageStatus(PageType type) {
		setPageType(type);
		pageType = type;
	}

	@Override
	public void setShowLayoutAllGroupUser(boolean show) {
		setAllGroupUserVisible(show);
	}

	@Override
	public void setShowLayoutGroupName(boolean show) {
		setGroupNameVisible(show);
	}

	@Override
	public void setShowLayoutPlaceMsgTop(boolean show) {
		setPlacedTopVisible(show);
	}

	@Override
	public void setShowButtonDeleteAndExit(boolean show) {
		setDeleteGroupVisible(show);
	}

	@Override
	public void setTitle(String title) {
		setGroupName(title);
	}

	/**
	 * Each hook below forwards to the listener method of the same name, except onDeleteGroupClick,
	 * which goes to onDeleteClick.
	 */
	@Override
	protected void onBackClick() {
		if (listener != null) {
			listener.onBackClick();
		}
	}

	@Override
	protected void onDeleteGroupClick() {
		if (listener != null) {
			listener.onDeleteClick();
		}
	}

	@Override
	protected void onMsgNotifyToggled(boolean toggled) {
		if (listener != null) {
			listener.onMsgNotifyToggled(toggled);
		}
	}

	@Override
	protected void onAllMsgNotifyToggled(boolean toggled) {
		if (listener != null) {
			listener.onAllMsgNotifyToggled(toggled);
		}
	}

	@Override
	protected void onPlacedTopToggled(boolean toggled) {
		if (listener != null) {
			listener.onPlacedTopToggled(toggled);
		}
	}

	@Override
	protected void onGroupNameChanged(String name) {
		if (listener != null) {
			listener.onGroupNameChanged(name);
		}
	}

	@Override
	protected void onAddMemberClick() {
		if (listener != null) {
			listener.onAddMemberClick();
		}
	}

	@Override
	protected void onDeleteMemberClick() {
		if (listener != null) {
			listener.onDeleteMemberClick();
		}
	}
}
