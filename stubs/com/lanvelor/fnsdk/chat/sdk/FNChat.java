/* Stand-in for the chat SDK and its server: in memory, for building and testing the UI kit. */
package com.lanvelor.fnsdk.chat.sdk;

import com.lanvelor.fnsdk.chat.sdk.login.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

/** Entry point: one instance per manager or observer type. */
public class FNChat {
    private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

    public static synchronized <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no manager " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }

    /** The logged-in user, or null before login. */
    public static UserInfo getUserInfo() {
        return FNServer.currentUser;
    }

    /** Forgets every manager, the login and the server's data. */
    public static synchronized void reset() {
        instances.clear();
        FNServer.clear();
    }
}
