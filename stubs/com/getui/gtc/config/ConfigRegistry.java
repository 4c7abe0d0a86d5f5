/*
 * Stand-in for the Getui GTC SDK's remote configuration (not served by any registry). No
 * configuration server is reached here: a listener is kept, and the current configuration is
 * empty.
 */
package com.getui.gtc.config;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConfigRegistry {
    private static final List<ConfigCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    private ConfigRegistry() {
    }

    /** Keeps the callback and returns the configuration as it stands. */
    public static Map<String, String> register(ConfigCallback callback) {
        if (callback != null) {
            CALLBACKS.add(callback);
        }
        return Collections.emptyMap();
    }
}
