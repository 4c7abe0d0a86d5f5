/*
 * Stand-in for the Getui GTC SDK's device-information settings (not served by any registry): keeps
 * each value set, by group and key.
 */
package com.getui.gtc.dim;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DimManager {
    private static final DimManager INSTANCE = new DimManager();

    private final Map<String, Map<String, String>> values = new ConcurrentHashMap<>();

    private DimManager() {
    }

    public static DimManager getInstance() {
        return INSTANCE;
    }

    public void set(String group, String key, String value) {
        values.computeIfAbsent(group, g -> new ConcurrentHashMap<>()).put(key, value);
    }
}
