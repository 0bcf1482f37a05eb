/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk;

public abstract class FNCallbackSimple implements FNCallback {
    @Override
    public void callback(int result, String msg, Object data) {
        if (result == 0) {
            onSucc(data);
        } else {
            onFail(result, msg);
        }
    }

    public abstract void onSucc(Object object);

    public abstract void onFail(int code, String msg);
}
