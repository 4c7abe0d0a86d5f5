/*
 * Stand-in for the NetEase NIM instant-messaging SDK entry point, which no registry serves. There
 * is no NIM server here: the client never logs in, so its status stays UNLOGIN, and the services
 * it hands out keep their observers and report "not available" to every request.
 */
package com.netease.nimlib.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NIMClient {
    /** Failure code that every request reports: no NIM server is reachable from this build. */
    public static final int CODE_NOT_AVAILABLE = 1000;

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private NIMClient() {
    }

    /** Nothing to set up: there is no server to connect to. */
    public static void initSDK() {
    }

    public static StatusCode getStatus() {
        return StatusCode.UNLOGIN;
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
