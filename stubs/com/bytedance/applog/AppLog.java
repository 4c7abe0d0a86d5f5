package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the not-served VolcEngine AppLog analytics SDK. It sends nothing: events wait in
 * memory with the header and user id of the moment until flush() hands them to the config's
 * logger (when logging is on) and drops them.
 */
public final class AppLog {
    private static InitConfig config;
    private static boolean encryptAndCompress = true;
    private static String userUniqueId;
    private static final Map<String, Object> header = new HashMap<>();
    private static final List<String> pending = new ArrayList<>();

    private AppLog() {
    }

    public static synchronized void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static synchronized void init(Context context, InitConfig initConfig) {
        config = initConfig;
        userUniqueId = initConfig.getUserUniqueId();
    }

    public static synchronized void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static synchronized void setHeaderInfo(String key, Object value) {
        if (value == null) {
            header.remove(key);
        } else {
            header.put(key, value);
        }
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        if (config == null) {
            return;
        }
        pending.add(event + " user=" + userUniqueId + " header=" + header + " params=" + params);
    }

    public static synchronized void flush() {
        if (config != null && config.isLogEnable() && config.getLogger() != null) {
            for (String line : pending) {
                config.getLogger().log(line, null);
            }
        }
        pending.clear();
    }
}
