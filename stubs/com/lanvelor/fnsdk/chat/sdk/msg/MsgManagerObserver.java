/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.msg;

import com.lanvelor.fnsdk.chat.sdk.FNObservable;
import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.MsgChange;

public class MsgManagerObserver extends FNObservable<MsgChange> {
    public void observeMsgChange(FNObserver<MsgChange> observer, boolean register) {
        observe(observer, register);
    }
}
