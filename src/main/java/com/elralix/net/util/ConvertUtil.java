/*
 * Parses a decimal string to an int, returning the caller's default for null, empty or unparsable
 * input.
 */
package com.elralix.net.util;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ConvertUtil {
    public static int str2Int(String string, int def) {
        AppMethodBeat.i(2112);
        if (TextUtils.isEmpty(string)) {
            AppMethodBeat.o(2112);
            return def;
        }
        try {
            // Text such as "12a" or "3000000000" throws NumberFormatException and ends in the
            // catch, so def is returned.
            int value = Integer.valueOf(string);
            AppMethodBeat.o(2112);
            return value;
        } catch (Exception e) {
            AppMethodBeat.o(2112);
            return def;
        }
    }
}
