package com.lanvelor.fnsdk.chat.uikit.api;

import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.ui.widget.detail.GroupDetailView;

import java.util.List;

/** The chat settings page as ChatDetailPanel drives it; GroupDetailImpl is the view. */
public interface GroupDetail {
	/** A single chat: the peer's tile. */
	void setUser(MinUser user);

	/** A group or channel: its members (null for none). */
	void setUsers(List<? extends MinUser> users);

	/** Shows the add member tile after the members. */
	void setShowButtonAdd(boolean show);

	/** Shows the delete member tile after the add tile. */
	void setShowButtonLess(boolean show);

	/** The text of the all-members row, e.g. "全部群成员(5)". */
	void setLayoutAllGroupUserText(String text);

	void setListener(GroupDetailListener listener);

	void setConfigMsgNotify(boolean on);

	void setConfigMsgTop(boolean on);

	void setConfigMsgNotifyAll(boolean on);

	/** Shows the settings or the all-members page. */
	void setPageStatus(GroupDetailView.PageType type);

	void setShowLayoutAllGroupUser(boolean show);

	void setShowLayoutGroupName(boolean show);

	void setShowLayoutPlaceMsgTop(boolean show);

	void setShowButtonDeleteAndExit(boolean show);

	/** The page title, also shown in the group-name row. */
	void setTitle(String title);
}
