/*
 * Wraps one private-mode SharedPreferences file, opened by name in the constructor, behind a
 * generic get and put. Both methods pick the SharedPreferences getter or setter from the runtime
 * type of the value passed in. String, Integer, Boolean and Float are checked in turn, and Long is
 * handled last. Each method calls AppMethodBeat.i on entry and AppMethodBeat.o with the same
 * number before every return.
 */
package app.prefs3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;

/**
 * @Description SharedPreferences操作类
 */
public class PreferenceStore {
    public SharedPreferences preferences;

    public PreferenceStore(@NonNull Context context, @NonNull String name) {
        AppMethodBeat.i(8945);
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        AppMethodBeat.o(8945);
    }

    /**
     * The default's runtime type decides what is read, so get("k", 0) reads an int while get("k",
     * 0L) reads a long; the default is also returned when the key is absent.
     */
    public <T> T get(String key, T value) {
        AppMethodBeat.i(8949);
        // The field is public and may be reassigned; a null store or a null or empty key returns
        // the caller's default untouched.
        if (preferences == null || TextUtils.isEmpty(key)) {
            AppMethodBeat.o(8949);
            return value;
        }
        if (value instanceof String) {
            T t = (T) preferences.getString(key, (String) value);
            AppMethodBeat.o(8949);
            return t;
        } else if (value instanceof Integer) {
            T t = (T) Integer.valueOf(preferences.getInt(key, (int) value));
            AppMethodBeat.o(8949);
            return t;
        } else if (value instanceof Boolean) {
            T t = (T) Boolean.valueOf(preferences.getBoolean(key, (boolean) value));
            AppMethodBeat.o(8949);
            return t;
        } else if (value instanceof Float) {
            T t = (T) Float.valueOf(preferences.getFloat(key, (float) value));
            AppMethodBeat.o(8949);
            return t;
        } else if (value instanceof Long) {
            T t = (T) Long.valueOf(preferences.getLong(key, (long) value));
            AppMethodBeat.o(8949);
            return t;
        }
        // A null default, or a type outside the five checked, returns null rather than the
        // default.
        AppMethodBeat.o(8949);
        return null;
    }

    /**
     * A null store or an empty key makes this a no-op; the final branch casts to long, so any
     * value that is not a String, Integer, Boolean or Float must be a Long.
     */
    public <T> void put(String key, T value) {
        AppMethodBeat.i(8948);
        if (preferences == null || TextUtils.isEmpty(key)) {
            AppMethodBeat.o(8948);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else {
            editor.putLong(key, (long) value);
        }
        // apply() updates the in-memory map at once and writes to disk in the background, so a get
        // right after this put already sees the new value.
        editor.apply();
        AppMethodBeat.o(8948);
    }
}
