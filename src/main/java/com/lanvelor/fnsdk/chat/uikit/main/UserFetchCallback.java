package com.lanvelor.fnsdk.chat.uikit.main;

import com.lanvelor.fnsdk.chat.sdk.FNCallbackSimple;
import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

/** Refreshes the single-chat settings page once the peer's user info is fetched. */
class UserFetchCallback extends FNCallbackSimple {

	final ChatDetailPanel owner;

	final Recent recent;

	UserFetchCallback(ChatDetailPanel owner, Recent recent) {
		this.owner = owner;
		this.recent = recent;
	}

	@Override
	public void onFail(int code, String msg) {
	}

	/** Applied only while the page still belongs to that recent. */
	@Override
	public void onSucc(Object object) {
		if(owner.detailView != null && recent.equals(owner.currentRecent())) {
			owner.detailView.setUser((MinUser) object);
		}
	}
}
