/*
 * Stand-in for the NetEase NIM instant-messaging SDK entry point, which no registry serves. The
 * client talks to the in-process NIM server (NimServer): its status is LOGINED while an account is
 * logged in there, else UNLOGIN. Requests that need a login report "not available" without one.
 */
package com.netease.nimlib.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NIMClient {
    /** Failure code of a request that needs a logged-in client. */
    public static final int CODE_NOT_AVAILABLE = 1000;

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private NIMClient() {
    }

    /** Nothing to set up: the server is in process. */
    public static void initSDK() {
    }

    public static StatusCode getStatus() {
        return NimServer.loggedInAccount() == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    /** One instance per service class, made on first request. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        return (T) SERVICES.computeIfAbsent(service, cls -> {
            try {
                return cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no NIM service " + cls.getName(), e);
            }
        });
    }
}
