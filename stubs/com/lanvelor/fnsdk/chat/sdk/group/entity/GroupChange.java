/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.group.entity;

public class GroupChange {
    public final String groupId;

    public GroupChange(String groupId) {
        this.groupId = groupId;
    }
}
