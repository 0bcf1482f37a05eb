/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.recent.entity;

import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;

/** A recent chat; two recents are the same chat when type and id match. */
public class Recent {
    public String toId;
    public String toName;
    public ChatType chatType = ChatType.SINGLE;
    /** A channel's ChannelType number. */
    public int subType;
    public String msgContent;
    public boolean isNotify = true;
    public boolean isTop;
    public int unreadCount;
    public long time;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Recent)) {
            return false;
        }
        Recent other = (Recent) o;
        return chatType == other.chatType && toId != null && toId.equals(other.toId);
    }

    @Override
    public int hashCode() {
        return (chatType + ":" + toId).hashCode();
    }
}
