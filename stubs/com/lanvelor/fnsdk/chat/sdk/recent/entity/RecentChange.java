/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.recent.entity;

/** The recent that changed, was added or was deleted. */
public class RecentChange {
    public final Recent recent;

    public RecentChange(Recent recent) {
        this.recent = recent;
    }
}
