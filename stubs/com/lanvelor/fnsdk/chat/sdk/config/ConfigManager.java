/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.config;

/** Settings of the logged-in user. */
public class ConfigManager {
    private boolean openGlobalMsgNotify = true;

    public boolean isOpenGlobalMsgNotify() {
        return openGlobalMsgNotify;
    }

    public void setOpenGlobalMsgNotify(boolean open) {
        openGlobalMsgNotify = open;
    }
}
