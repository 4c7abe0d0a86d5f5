/*
 * Wraps one private SharedPreferences file, opened once from the application context, behind typed
 * get and put methods. Each method picks the accessor from the runtime type of the default or
 * value. Subclasses supply the file name.
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class BasePrefs {

    public final SharedPreferences prefs;

    public BasePrefs(Context context, String fileName) {
        prefs = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        if (prefs == null || TextUtils.isEmpty(key)) {
            return defValue;
        }
        // The default's class picks the getter: get("n", 0) reads an int and get("n", 0L) reads a
        // long. A default outside these five types, including null, returns null.
        if (defValue instanceof String) {
            return (T) prefs.getString(key, (String) defValue);
        }
        if (defValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defValue));
        }
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defValue));
        }
        if (defValue instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) defValue));
        }
        if (defValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defValue));
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> void put(String key, T value) {
        if (prefs == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        // A fresh editor is used for each put. Types other than the five listed are stored via
        // toString(), so they can be read back only with a String default.
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes asynchronously and reports no failure to the caller.
        editor.apply();
    }

    public void remove(String key) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // The key is passed through as given, with no empty-key check as get and put have.
            editor.remove(key);
            editor.apply();
        }
    }
}
