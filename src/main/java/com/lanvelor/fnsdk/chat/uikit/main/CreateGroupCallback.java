package com.lanvelor.fnsdk.chat.uikit.main;

import android.content.Context;

import com.lanvelor.fnsdk.chat.sdk.FNCallbackSimple;
import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.ui.util.FNLog;

/** Opens the new group's chat once the group is created. */
class CreateGroupCallback extends FNCallbackSimple {
	
	final PickUserPanel owner;
	private final Context context;
	
	CreateGroupCallback(PickUserPanel owner, Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void onFail(int code, String msg) {
		FNLog.toast(context, msg);
	}
	
	/**
	 * The new group's recent becomes current, then saving it fires the change that opens it.
	 */
	@Override
	public void onSucc(Object object) {
		Recent recent = (Recent)object;
		FNChat.get(RecentManager.class).setCurrentRecent(recent);
		FNChat.get(RecentManager.class).updateRecent(recent);
	}
}
