package com.lanvelor.fnsdk.chat.uikit.main;

import android.content.Context;

/** Result of removing members: handled as for an invite. */
class KickMembersCallback extends InviteMembersCallback {
	
	KickMembersCallback(PickUserPanel owner, Context context) {
		super(owner, context);
	}
}
