/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members this app calls. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.LocalMsgService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the in-process services of this stand-in, one instance per service interface.
 */
public final class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            if (clazz == MsgService.class) {
                service = new LocalMsgService();
            } else {
                throw new IllegalArgumentException("no such service: " + clazz.getName());
            }
            SERVICES.put(clazz, service);
        }
        return (T) service;
    }
}
