/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.msg;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNRequest;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.MsgChange;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Messages: the newest page of a chat is loaded first, loadMoreMsgs adds the page before it. */
public class MsgManager {
    public static final int PAGE_SIZE = 20;

    /** Index in the chat's history of the oldest loaded message. */
    private final Map<Recent, Integer> firstLoaded = new HashMap<Recent, Integer>();

    /** The loaded messages, oldest first. */
    public List<Msg> getMsgs(Recent recent) {
        if (recent == null) {
            return new ArrayList<Msg>();
        }
        List<Msg> all = FNServer.history(recent.chatType, recent.toId);
        return new ArrayList<Msg>(all.subList(firstLoaded(recent, all), all.size()));
    }

    /** The callback gets the older page just loaded, empty when there is none. */
    public FNRequest loadMoreMsgs(Recent recent) {
        List<Msg> all = FNServer.history(recent.chatType, recent.toId);
        int end = firstLoaded(recent, all);
        int start = Math.max(0, end - PAGE_SIZE);
        firstLoaded.put(recent, start);
        return FNRequest.succeed(new ArrayList<Msg>(all.subList(start, end)));
    }

    public FNRequest sendText(Recent recent, String text) {
        Msg msg = outgoing(recent, Msg.TYPE_TEXT);
        msg.content = text;
        return FNRequest.succeed(store(msg, false));
    }

    /** Sends the picture at path as an image message. */
    public FNRequest sendImage(Recent recent, String path) {
        Msg msg = outgoing(recent, Msg.TYPE_IMAGE);
        msg.path = path;
        return FNRequest.succeed(store(msg, false));
    }

    /** A message from the server side. */
    public void receive(Msg msg) {
        store(msg, true);
    }

    private Msg outgoing(Recent recent, int type) {
        Msg msg = new Msg();
        msg.chatType = recent.chatType;
        msg.toId = recent.toId;
        msg.fromId = FNChat.getUserInfo().uuid;
        msg.type = type;
        return msg;
    }

    private Msg store(Msg msg, boolean received) {
        msg.time = FNServer.now();
        FNServer.history(msg.chatType, msg.toId).add(msg);
        FNChat.get(MsgManagerObserver.class).notifyChange(new MsgChange(msg.chatType, msg.toId, Collections.singletonList(msg)));
        FNChat.get(RecentManager.class).onMessage(msg, received);
        return msg;
    }

    private int firstLoaded(Recent recent, List<Msg> all) {
        Integer start = firstLoaded.get(recent);
        if (start == null) {
            start = Math.max(0, all.size() - PAGE_SIZE);
            firstLoaded.put(recent, start);
        }
        return start;
    }
}
