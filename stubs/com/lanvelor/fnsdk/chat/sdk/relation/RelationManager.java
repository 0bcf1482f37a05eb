/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.relation;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNRequest;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;
import com.lanvelor.fnsdk.chat.sdk.relation.entity.RelationType;

import java.util.ArrayList;
import java.util.List;

public class RelationManager {
    public static final int PAGE_SIZE = 50;

    /** The logged-in user's follows; empty, never null. */
    public List<UserInfo> getRelationList(RelationType type) {
        UserInfo me = FNChat.getUserInfo();
        return me == null ? new ArrayList<UserInfo>() : FNServer.follows(me.uuid);
    }

    /** Page 1 is the first PAGE_SIZE follows. */
    public FNRequest fetchRelationList(RelationType type, int page) {
        if (FNChat.getUserInfo() == null) {
            return FNRequest.fail(401, "未登录");
        }
        List<UserInfo> all = getRelationList(type);
        int from = Math.min(all.size(), Math.max(0, page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return FNRequest.succeed(new ArrayList<UserInfo>(all.subList(from, to)));
    }
}
