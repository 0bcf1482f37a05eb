/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.group;

import com.lanvelor.fnsdk.chat.sdk.FNObservable;
import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.group.entity.GroupChange;

public class GroupManagerObserver extends FNObservable<GroupChange> {
    public void observeGroupChange(FNObserver<GroupChange> observer, boolean register) {
        observe(observer, register);
    }
}
