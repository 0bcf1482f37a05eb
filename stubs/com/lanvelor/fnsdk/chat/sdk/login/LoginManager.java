/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk.login;

import com.lanvelor.fnsdk.chat.sdk.FNRequest;
import com.lanvelor.fnsdk.chat.sdk.FNServer;
import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;

public class LoginManager {
    public static final int ERROR_NO_USER = 404;

    /** Logs a known user in at once; the callback gets the UserInfo. */
    public FNRequest login(String uuid) {
        UserInfo user = FNServer.user(uuid);
        if (user == null) {
            return FNRequest.fail(ERROR_NO_USER, "用户不存在");
        }
        FNServer.login(user);
        return FNRequest.succeed(user);
    }

    /** The user as known now, or null. */
    public UserInfo getUserInfo(String uuid) {
        return FNServer.user(uuid);
    }

    public FNRequest fetchUserInfo(String uuid) {
        UserInfo user = FNServer.user(uuid);
        return user == null ? FNRequest.fail(ERROR_NO_USER, "用户不存在") : FNRequest.succeed(user);
    }
}
