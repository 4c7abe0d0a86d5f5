package com.velvatra.configservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.AppContextUtil;

/**
 * The app's remote switches, read from the config store ("config_service" preferences) as
 * strings. {@link #refresh()} reloads the store; a key that is missing or doesn't parse gives
 * the caller's default.
 */
public class ConfigService {

    private static final ConfigService INSTANCE = new ConfigService();
    private final Map<String, String> values = new HashMap<>();
    private boolean loaded;

    public static ConfigService getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        values.clear();
        Context context = AppContextUtil.getAppContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("config_service", Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            loaded = true;
        }
    }

    private synchronized String value(String key) {
        if (!loaded) {
            refresh();
        }
        return values.get(key);
    }

    public String getString(String key, String defaultValue) {
        String value = value(key);
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = value(key);
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        String value = value(key);
        try {
            return value != null ? Integer.parseInt(value.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
