package logging;

import android.util.Log;

/**
 * The app's static log facade over android.util.Log. A call without a tag logs under DEFAULT_TAG;
 * the optional third argument is a Throwable (logged with its stack) or a business type (logged
 * as a prefix).
 */
public final class Logger2 {
    public static final String DEFAULT_TAG = "Logger2";

    private Logger2() {
    }

    public static void log(String msg) {
        print(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void s(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void verbose(String tag, String msg) {
        print(Log.VERBOSE, tag, msg, null);
    }

    public static void verbose(String tag, String msg, Object extra) {
        print(Log.VERBOSE, tag, msg, extra);
    }

    public static void d(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Object extra) {
        print(Log.DEBUG, tag, msg, extra);
    }

    public static void i(String msg) {
        print(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String msg) {
        print(Log.INFO, DEFAULT_TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Object extra) {
        print(Log.INFO, tag, msg, extra);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Object extra) {
        print(Log.WARN, tag, msg, extra);
    }

    public static void e(String msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Object extra) {
        print(Log.ERROR, tag, msg, extra);
    }

    public static void error(String msg) {
        print(Log.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Object extra) {
        print(Log.ERROR, tag, msg, extra);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag, msg, throwable);
    }

    private static void print(int priority, String tag, String msg, Object extra) {
        String text = String.valueOf(msg);
        if (extra instanceof Throwable) {
            text = text + '\n' + Log.getStackTraceString((Throwable) extra);
        } else if (extra != null) {
            text = "[" + extra + "] " + text;
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }
}
