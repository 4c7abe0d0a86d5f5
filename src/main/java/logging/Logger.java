/*
 * Static helpers that write to Logcat under one fixed tag, except error, which takes the caller's
 * tag.
 */
package logging;

import android.util.Log;

/**
 * Short static log calls: a message alone, optionally with its android.util.Log priority.
 */
public class Logger {
    private static final String TAG = "Logger";

    /**
     * The protected constructor lets log.Logger and logger.Logger extend this class.
     */
    protected Logger() {
    }

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.println(Log.DEBUG, TAG, String.valueOf(msg));
    }

    public static void log(String msg, int priority) {
        Log.println(priority, TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * A null tag falls back to the class tag.
     */
    public static void error(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
