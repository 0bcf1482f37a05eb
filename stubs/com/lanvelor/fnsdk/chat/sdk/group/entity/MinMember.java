/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.group.entity;

import com.lanvelor.fnsdk.chat.sdk.login.entity.MinUser;

/** A group member; flag 1 is the owner, 2 a manager, 0 a member. */
public class MinMember extends MinUser {
    public int flag;
}
