/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.recent;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.RecentChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The logged-in user's recent chats. Each change fires one RecentChange. */
public class RecentManager {
    private final List<Recent> recents = new ArrayList<Recent>();
    private Recent current;

    /** Placed-top recents first, then the newest. */
    public List<Recent> getRecents() {
        List<Recent> sorted = new ArrayList<Recent>(recents);
        Collections.sort(sorted, new Comparator<Recent>() {
            @Override
            public int compare(Recent a, Recent b) {
                if (a.isTop != b.isTop) {
                    return a.isTop ? -1 : 1;
                }
                return Long.compare(b.time, a.time);
            }
        });
        return sorted;
    }

    public Recent getCurrentRecent() {
        return current;
    }

    /** Fires nothing: the following updateRecent tells the observers. */
    public void setCurrentRecent(Recent recent) {
        current = recent;
    }

    public void clearUnreadCount(Recent recent) {
        Recent stored = find(recent.chatType, recent.toId);
        if (stored != null && stored.unreadCount > 0) {
            stored.unreadCount = 0;
            recent.unreadCount = 0;
            changed(stored);
        }
    }

    /** Saves the recent, in place of the stored one of the same chat. */
    public void updateRecent(Recent recent) {
        int index = recents.indexOf(recent);
        if (index >= 0) {
            recents.set(index, recent);
        } else {
            recents.add(recent);
        }
        if (recent.time == 0) {
            recent.time = FNServer.now();
        }
        if (recent.equals(current)) {
            current = recent;
        }
        changed(recent);
    }

    /** Removes the recent; when it was the current one there is none. */
    public void deleteRecent(Recent recent) {
        if (recents.remove(recent)) {
            if (recent.equals(current)) {
                current = null;
            }
            changed(recent);
        }
    }

    /** The stored recent of that chat, or null. */
    public Recent find(ChatType type, String id) {
        for (Recent recent : recents) {
            if (recent.chatType == type && recent.toId.equals(id)) {
                return recent;
            }
        }
        return null;
    }

    /** A sent or received message becomes its chat's last text; a received one elsewhere is unread. */
    public void onMessage(Msg msg, boolean received) {
        Recent recent = find(msg.chatType, msg.toId);
        if (recent == null) {
            recent = new Recent();
            recent.chatType = msg.chatType;
            recent.toId = msg.toId;
            recent.toName = FNServer.name(msg.chatType, msg.toId);
            if (msg.chatType == ChatType.CHANNEL) {
                recent.subType = FNServer.room(ChatType.CHANNEL, msg.toId).subType;
            }
            recents.add(recent);
        }
        recent.msgContent = msg.type == Msg.TYPE_IMAGE ? "[图片]" : msg.type == Msg.TYPE_VOICE ? "[语音]" : msg.content;
        recent.time = msg.time;
        if (received && !recent.equals(current)) {
            recent.unreadCount++;
        }
        changed(recent);
    }

    private void changed(Recent recent) {
        FNChat.get(RecentManagerObserver.class).notifyChange(new RecentChange(recent));
    }
}
