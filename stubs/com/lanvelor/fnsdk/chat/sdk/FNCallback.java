/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk;

/** result 0 is success; data is the call's result. */
public interface FNCallback {
    void callback(int result, String msg, Object data);
}
