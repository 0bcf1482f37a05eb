/*
 * Passes the picker's result to its PickUserPanel. A null or empty pick shows a toast and leaves
 * the picker open; otherwise the panel acts on the pick and then hides. Cancelling only hides the
 * panel.
 */
package com.lanvelor.fnsdk.chat.uikit.main;

import android.content.Context;

import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;
import com.lanvelor.fnsdk.chat.ui.util.FNLog;
import com.lanvelor.fnsdk.chat.uikit.api.OnPickUserListener;

import java.util.List;

/** Forwards the pick view's result to the panel. */
class PickUserListener implements OnPickUserListener {
	final PickUserPanel owner;
	private final Context context;

	PickUserListener(PickUserPanel owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onPicked(List<MinUser> list) {

		if (list == null || list.size() == 0) {
			FNLog.toast(context, "未选择玩家");
			return;
		}

		// This must come before hide(), because hide() sets mode to 0 and handleSelected chooses
		// its action by mode.
		owner.handleSelected(context, list);
		owner.hide();

	}

	@Override
	public void onCancel() {
		owner.hide();
	}

}
