package com.lanvelor.fnsdk.chat.uikit.api;

import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;

import java.util.List;

/** The result of the member picker. */
public interface OnPickUserListener {

	/** Confirm: the users of the checked items that are not already in the group, maybe none. */
	void onPicked(List<MinUser> list);

	void onCancel();
}
