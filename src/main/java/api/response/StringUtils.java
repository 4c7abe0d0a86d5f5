/*
 * Small helpers: concat appends two strings to a builder the caller supplies, newBuilder seeds a
 * new builder, and putString stores one preference with apply.
 */
package api.response;

import android.content.SharedPreferences;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class StringUtils {
    /**
     * The builder is changed in place. Callers here pass a fresh one, so "sender_" and
     * "downgrade_time" give "sender_downgrade_time".
     */
    public static String concat(final StringBuilder first, final String second,
            final String third) {
        AppMethodBeat.i(18504);
        first.append(second);
        first.append(third);
        String string = first.toString();
        AppMethodBeat.o(18504);
        return string;
    }

    public static StringBuilder newBuilder(String string) {
        AppMethodBeat.i(18505);
        StringBuilder paramList = new StringBuilder();
        paramList.append(string);
        AppMethodBeat.o(18505);
        return paramList;
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        AppMethodBeat.i(18506);
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // reporting no result.
        prefs.edit().putString(key, value).apply();
        AppMethodBeat.o(18506);
    }

}
