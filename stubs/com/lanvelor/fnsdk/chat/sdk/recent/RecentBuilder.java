/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.recent;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

public class RecentBuilder {
    /** The single chat with that user: the stored recent, or a new one named by the user's nick. */
    public static Recent createRecent(String uuid) {
        Recent recent = FNChat.get(RecentManager.class).find(ChatType.SINGLE, uuid);
        if (recent == null) {
            recent = new Recent();
            recent.chatType = ChatType.SINGLE;
            recent.toId = uuid;
            recent.toName = FNServer.name(ChatType.SINGLE, uuid);
        }
        return recent;
    }
}
