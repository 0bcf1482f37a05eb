/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.relation.entity;

public enum RelationType {
    FOLLOW
}
