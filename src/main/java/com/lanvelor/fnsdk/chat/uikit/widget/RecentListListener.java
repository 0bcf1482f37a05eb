/*
 * Told which recent's row in the recent list was tapped.
 */
package com.lanvelor.fnsdk.chat.uikit.widget;

import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

public interface RecentListListener {
	void onItemClick(Recent recent);
}
