/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.group;

import com.lanvelor.fnsdk.chat.sdk.FNChat;
import com.lanvelor.fnsdk.chat.sdk.FNRequest;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.group.entity.GroupChange;
import com.lanvelor.fnsdk.chat.sdk.group.entity.MinMember;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Groups of the logged-in user; each change of one fires a GroupChange. */
public class GroupManager {
    public static final int ERROR_NO_GROUP = 404;
    public static final int ERROR_NO_USER = 405;

    /** The group's members; empty, never null, for an unknown group. */
    public List<MinMember> getMembers(String groupId) {
        FNServer.Room room = FNServer.room(ChatType.GROUP, groupId);
        return room == null ? new ArrayList<MinMember>() : new ArrayList<MinMember>(room.members);
    }

    public FNRequest fetchMembers(String groupId) {
        if (FNServer.room(ChatType.GROUP, groupId) == null) {
            return noGroup();
        }
        return FNRequest.succeed(getMembers(groupId));
    }

    /**
     * Creates a group of the picked users with the logged-in user as its owner (flag 1), named by
     * their nicks. The callback gets the new group's Recent.
     */
    public FNRequest createGroup(List<String> uuids) {
        UserInfo me = FNChat.getUserInfo();
        StringBuilder name = new StringBuilder(me.nick);
        for (String uuid : uuids) {
            UserInfo user = FNServer.user(uuid);
            if (user == null) {
                return noUser();
            }
            name.append('、').append(user.nick);
        }
        String id = FNServer.nextId("group");
        FNServer.addGroup(id, name.toString());
        FNServer.addMember(id, me.uuid, 1);
        for (String uuid : uuids) {
            FNServer.addMember(id, uuid, 0);
        }
        changed(id);

        Recent recent = new Recent();
        recent.chatType = ChatType.GROUP;
        recent.toId = id;
        recent.toName = name.toString();
        return FNRequest.succeed(recent);
    }

    /** Adds the users who are not members yet; the callback gets the members. */
    public FNRequest inviteMembers(String groupId, List<String> uuids) {
        if (FNServer.room(ChatType.GROUP, groupId) == null) {
            return noGroup();
        }
        List<MinMember> members = getMembers(groupId);
        for (String uuid : uuids) {
            if (FNServer.user(uuid) == null) {
                return noUser();
            }
        }
        for (String uuid : uuids) {
            if (indexOf(members, uuid) < 0) {
                members.add(FNServer.addMember(groupId, uuid, 0));
            }
        }
        changed(groupId);
        return FNRequest.succeed(members);
    }

    /** Removes those users; the callback gets the members left. */
    public FNRequest kickMembers(String groupId, List<String> uuids) {
        FNServer.Room room = FNServer.room(ChatType.GROUP, groupId);
        if (room == null) {
            return noGroup();
        }
        for (Iterator<MinMember> it = room.members.iterator(); it.hasNext();) {
            if (uuids.contains(it.next().uuid)) {
                it.remove();
            }
        }
        changed(groupId);
        return FNRequest.succeed(getMembers(groupId));
    }

    /** The logged-in user leaves the group, and its recent goes. */
    public FNRequest quitGroup(String groupId) {
        FNServer.Room room = FNServer.room(ChatType.GROUP, groupId);
        if (room == null) {
            return noGroup();
        }
        int index = indexOf(room.members, FNChat.getUserInfo().uuid);
        if (index >= 0) {
            room.members.remove(index);
        }
        RecentManager recents = FNChat.get(RecentManager.class);
        Recent recent = recents.find(ChatType.GROUP, groupId);
        if (recent != null) {
            recents.deleteRecent(recent);
        }
        changed(groupId);
        return FNRequest.succeed(groupId);
    }

    /** Renames the group; its recent follows. */
    public FNRequest updateGroupName(String groupId, String name) {
        if (FNServer.room(ChatType.GROUP, groupId) == null) {
            return noGroup();
        }
        FNServer.addGroup(groupId, name);
        return FNRequest.succeed(name);
    }

    private static int indexOf(List<MinMember> members, String uuid) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).uuid.equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private static void changed(String groupId) {
        FNChat.get(GroupManagerObserver.class).notifyChange(new GroupChange(groupId));
    }

    private static FNRequest noGroup() {
        return FNRequest.fail(ERROR_NO_GROUP, "群不存在");
    }

    private static FNRequest noUser() {
        return FNRequest.fail(ERROR_NO_USER, "用户不存在");
    }
}
