/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.msg.entity;

/** One message of a chat; path is the picture or voice file, duration the voice's seconds. */
public class Msg {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;

    public ChatType chatType;
    /** The chat: the peer's uuid, the group's or the channel's id. */
    public String toId;
    public String fromId;
    public int type = TYPE_TEXT;
    public String content;
    public String path;
    public int duration;
    public long time;
}
