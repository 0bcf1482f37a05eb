/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.msg.entity;

import java.util.List;

/** New messages of one chat. */
public class MsgChange {
    public final ChatType chatType;
    public final String toId;
    public final List<Msg> msgs;

    public MsgChange(ChatType chatType, String toId, List<Msg> msgs) {
        this.chatType = chatType;
        this.toId = toId;
        this.msgs = msgs;
    }
}
