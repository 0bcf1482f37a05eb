package com.lanvelor.fnsdk.chat.uikit.main;

/** The settings page's member actions, carried out by the chat screen. */
interface GroupMenuCallback {
	void removeMember();

	void inviteMember();

	void showRecentTitle();
}
