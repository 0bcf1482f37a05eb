package com.lanvelor.fnsdk.chat.uikit.main;

import android.content.Context;

import com.lanvelor.fnsdk.chat.sdk.FNCallbackSimple;
import com.lanvelor.fnsdk.chat.ui.util.FNLog;

/**
 * Result of inviting members. On success the SDK's group change refreshes the settings page and
 * the member count; a failure shows the SDK's message.
 */
class InviteMembersCallback extends FNCallbackSimple {
	
	final PickUserPanel owner;
	private final Context context;
	
	InviteMembersCallback(PickUserPanel owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void onFail(int code, String msg) {
		FNLog.toast(context, msg);
	}
	
	@Override
	public void onSucc(Object object) {
	}
}
