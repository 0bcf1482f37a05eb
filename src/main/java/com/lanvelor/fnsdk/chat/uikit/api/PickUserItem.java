package com.lanvelor.fnsdk.chat.uikit.api;

import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;

/** One row of the member picker. */
public class PickUserItem {
	public MinUser user;

	/** Ticked by the user, or pre-checked by the panel. */
	public boolean checked;

	/** Already a member of the group: shown as checked and not pickable. */
	public boolean inGroup;
}
