/*
 * Stand-in for the Qiniu storage SDK's logger (not served by any registry): warnings go to logcat.
 */
package com.qiniu.android.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "Qiniu";

    private LogUtil() {
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }
}
