/*
 * One lazily built, shared instance reads and writes the app_config preferences file, using the
 * context that EnvironmentService returns and fetching the file again on each call. get reads the
 * raw stored value and returns it only if its class matches the default's. put picks the typed
 * editor method from the value's runtime class and commits with apply, which updates memory at
 * once and writes to disk in the background.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvatra.environment.EnvironmentService;

/**
 * App-wide key-value settings kept in SharedPreferences. get returns the stored value in the type
 * of its default, or the default when the key is unset or holds another type.
 */
public class ConfigManager {
    private static final String PREFS_NAME = "app_config";
    private static volatile ConfigManager instance;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance, and volatile makes the finished
                // instance visible to other threads.
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return EnvironmentService.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        Object value = prefs.getAll().get(key);
        // A null default accepts any stored type unchecked; otherwise a stored Integer 5 read with
        // default 0L fails isInstance, so 0L comes back.
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
