/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk;

import android.os.Handler;
import android.os.Looper;

/** What a fetch or create call returns: its result reaches the callback later, on the main looper. */
public class FNRequest {
    private FNCallback callback;

    public void setCallback(FNCallback callback) {
        this.callback = callback;
    }

    public static FNRequest succeed(Object data) {
        return finish(0, "", data);
    }

    public static FNRequest fail(int code, String msg) {
        return finish(code, msg, null);
    }

    private static FNRequest finish(final int result, final String msg, final Object data) {
        final FNRequest request = new FNRequest();
        post(new Runnable() {
            @Override
            public void run() {
                if (request.callback != null) {
                    request.callback.callback(result, msg, data);
                }
            }
        });
        return request;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
