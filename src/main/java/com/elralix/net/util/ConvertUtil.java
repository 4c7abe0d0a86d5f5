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
            // Returns def for null, empty or non-numeric input, and also for out-of-range values
            // such as "3000000000".
            int i = Integer.valueOf(string);
            AppMethodBeat.o(2112);
            return i;
        } catch (Exception e) {
            int i2 = def;
            AppMethodBeat.o(2112);
            return i2;
        }
    }
}
