/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.channel.entity;

/** A channel's kind, stored as Recent.subType: 世界, 队伍, 区域, 帮派, 公会. */
public enum ChannelType {
    UNDEFINE, SHIJIE, DUIWU, QUYU, BANGPAI, GONGHUI;

    public static ChannelType valueOf(int subType) {
        return subType > 0 && subType < values().length ? values()[subType] : UNDEFINE;
    }
}
