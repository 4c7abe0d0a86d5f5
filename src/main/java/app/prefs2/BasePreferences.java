/*
 * Base for typed SharedPreferences stores. The constructor opens a private preferences file by
 * name through the application context. get and put pick the typed accessor from the runtime class
 * of the default or of the value. Only String, Integer, Boolean, Float and Long map to native
 * types. put stores any other object as its toString(), and get returns null for any other default
 * type.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class BasePreferences {

    public SharedPreferences prefs;

    public BasePreferences(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        if (prefs == null || TextUtils.isEmpty(key)) return defaultValue;
        // The default decides which type is read, so get("k", 0) reads an int. A null default
        // matches no branch and returns null. A stored value of a different type makes the
        // SharedPreferences getter throw ClassCastException.
        if (defaultValue instanceof String) {
            return (T) prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defaultValue));
        }

        return null;
    }

    public <T> void put(String key, T value) {
        // A null or empty key writes nothing.
        if (prefs == null || TextUtils.isEmpty(key)) return;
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
            // else use toString() method.
            editor.putString(key, value.toString());
        }
        // apply() returns at once and writes to disk in the background. The in-memory value is
        // visible to get immediately.
        editor.apply();
    }

}
