package com.lanvelor.fnsdk.chat.uikit.api;

/** What the user does on the chat settings page (GroupDetail). */
public interface GroupDetailListener {
	/** Back on the settings page (not on the all-members page, which returns to the settings). */
	void onBackClick();

	/** Delete (and exit), after the confirm dialog. */
	void onDeleteClick();

	/** The new-message notify toggle, with its new state. */
	void onMsgNotifyToggled(boolean on);

	/** The global message notify toggle, with its new state. */
	void onAllMsgNotifyToggled(boolean on);

	/** The placed-top toggle, with its new state. */
	void onPlacedTopToggled(boolean on);

	/** The name entered in the group-name dialog. */
	void onGroupNameChanged(String name);

	/** The add member tile. */
	void onAddMemberClick();

	/** The delete member tile. */
	void onDeleteMemberClick();
}
