/*
 * Logs info, warning and error lines to Logcat under the caller's tag. AnalyticConfig.logEnabled
 * is read on every call, so switching it takes effect at once. String.valueOf logs a null message
 * as "null".
 */
package settings;

import android.util.Log;

/**
 * Log of the analytics pipeline; silent unless AnalyticConfig.logEnabled is on.
 */
public class AnalyticLog {

    public static void info(String tag, String msg) {
        if (AnalyticConfig.logEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (AnalyticConfig.logEnabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (AnalyticConfig.logEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
