/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.msg.entity;

public enum ChatType {
    SINGLE, GROUP, CHANNEL
}
