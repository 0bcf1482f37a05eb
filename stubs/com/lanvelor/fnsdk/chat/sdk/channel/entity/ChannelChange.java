/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.channel.entity;

public class ChannelChange {
    public final String channelId;

    public ChannelChange(String channelId) {
        this.channelId = channelId;
    }
}
