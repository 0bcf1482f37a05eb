/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.channel;

import com.lanvelor.fnsdk.chat.sdk.FNObservable;
import com.lanvelor.fnsdk.chat.sdk.FNObserver;
import com.lanvelor.fnsdk.chat.sdk.channel.entity.ChannelChange;

public class ChannelManagerObserver extends FNObservable<ChannelChange> {
    public void observeChannelChange(FNObserver<ChannelChange> observer, boolean register) {
        observe(observer, register);
    }
}
