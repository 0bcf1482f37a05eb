/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk;

import com.lanvelor.fnsdk.chat.sdk.channel.ChannelManagerObserver;
import com.lanvelor.fnsdk.chat.sdk.channel.entity.ChannelChange;
import com.lanvelor.fnsdk.chat.sdk.group.GroupManagerObserver;
import com.lanvelor.fnsdk.chat.sdk.group.entity.GroupChange;
import com.lanvelor.fnsdk.chat.sdk.group.entity.MinMember;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;
import com.lanvelor.fnsdk.chat.sdk.msg.MsgManager;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.ChatType;
import com.lanvelor.fnsdk.chat.sdk.msg.entity.Msg;
import com.lanvelor.fnsdk.chat.sdk.recent.RecentManager;
import com.lanvelor.fnsdk.chat.sdk.recent.entity.Recent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server side of the stand-in: users, follow lists, groups with their members, channels and
 * message history. Nothing is preloaded: a host or a test fills it.
 */
public class FNServer {
    static UserInfo currentUser;

    private static final Map<String, UserInfo> users = new LinkedHashMap<String, UserInfo>();
    private static final Map<String, List<String>> follows = new HashMap<String, List<String>>();
    private static final Map<String, Room> rooms = new HashMap<String, Room>();
    private static final Map<String, List<Msg>> history = new HashMap<String, List<Msg>>();
    private static long lastTime;
    private static int lastId;

    /** A group or a channel. */
    public static class Room {
        public String name;
        public int subType;
        public final List<MinMember> members = new ArrayList<MinMember>();
    }

    public static UserInfo addUser(String uuid, String nick, String avatar) {
        UserInfo user = new UserInfo();
        user.uuid = uuid;
        user.nick = nick;
        user.avatar = avatar;
        users.put(uuid, user);
        return user;
    }

    public static void addFollow(String uuid, String followUuid) {
        List<String> list = follows.get(uuid);
        if (list == null) {
            list = new ArrayList<String>();
            follows.put(uuid, list);
        }
        if (!list.contains(followUuid)) {
            list.add(followUuid);
        }
    }

    /** Adds a group, or renames one that exists: its recent follows and a GroupChange fires. */
    public static void addGroup(String id, String name) {
        if (store(ChatType.GROUP, id, name, 0)) {
            FNChat.get(GroupManagerObserver.class).notifyChange(new GroupChange(id));
        }
    }

    /** Adds a channel, or renames one that exists: its recent follows and a ChannelChange fires. */
    public static void addChannel(String id, String name, int subType) {
        if (store(ChatType.CHANNEL, id, name, subType)) {
            FNChat.get(ChannelManagerObserver.class).notifyChange(new ChannelChange(id));
        }
    }

    /** True when the room existed and was renamed. */
    private static boolean store(ChatType type, String id, String name, int subType) {
        Room room = room(type, id);
        boolean existed = room != null;
        if (!existed) {
            room = new Room();
            rooms.put(key(type, id), room);
        }
        room.name = name;
        room.subType = subType;
        RecentManager recents = FNChat.get(RecentManager.class);
        Recent recent = recents.find(type, id);
        if (recent != null) {
            recent.toName = name;
            recents.updateRecent(recent);
        }
        return existed;
    }

    public static MinMember addMember(String groupId, String uuid, int flag) {
        UserInfo user = users.get(uuid);
        MinMember member = new MinMember();
        member.uuid = uuid;
        member.nick = user == null ? null : user.nick;
        member.avatar = user == null ? null : user.avatar;
        member.flag = flag;
        room(ChatType.GROUP, groupId).members.add(member);
        return member;
    }

    /** A message to the logged-in user arrives: it is stored and its recent gets it, unread. */
    public static void deliver(Msg msg) {
        FNChat.get(MsgManager.class).receive(msg);
    }

    public static UserInfo user(String uuid) {
        return users.get(uuid);
    }

    public static List<UserInfo> follows(String uuid) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        List<String> ids = follows.get(uuid);
        if (ids != null) {
            for (String id : ids) {
                if (users.containsKey(id)) {
                    list.add(users.get(id));
                }
            }
        }
        return list;
    }

    public static Room room(ChatType type, String id) {
        return rooms.get(key(type, id));
    }

    /** The chat's whole history, oldest first. */
    public static List<Msg> history(ChatType type, String id) {
        List<Msg> list = history.get(key(type, id));
        if (list == null) {
            list = new ArrayList<Msg>();
            history.put(key(type, id), list);
        }
        return list;
    }

    /** A group's or channel's name, or a user's nick. */
    public static String name(ChatType type, String id) {
        if (type == ChatType.SINGLE) {
            UserInfo user = users.get(id);
            return user == null ? null : user.nick;
        }
        Room room = room(type, id);
        return room == null ? null : room.name;
    }

    /** The time in milliseconds, never the same twice, so that newest comes first. */
    public static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public static String nextId(String prefix) {
        return prefix + (++lastId);
    }

    public static void login(UserInfo user) {
        currentUser = user;
    }

    static void clear() {
        currentUser = null;
        users.clear();
        follows.clear();
        rooms.clear();
        history.clear();
    }

    private static String key(ChatType type, String id) {
        return type + ":" + id;
    }
}
