/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.recent;

import com.lanvelor.fnsdk.chat.sdk.FNObservable;
import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.RecentChange;

public class RecentManagerObserver extends FNObservable<RecentChange> {
    public void observeRecentChange(FNObserver<RecentChange> observer, boolean register) {
        observe(observer, register);
    }
}
