package logging;

import android.util.Log;

/**
 * The app's log calls, written to Logcat. A call without a tag logs under {@link #DEFAULT_TAG};
 * the optional third argument of info/error/verbose (a Logan business type or a Throwable) is
 * kept with the message: a Throwable's stack trace is logged.
 */
public class Logger2 {

    public static final String DEFAULT_TAG = "Logger2";

    protected Logger2() {
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void log(String msg) {
        Log.d(DEFAULT_TAG, text(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    /** The message under the given tag at info level; used for the app's log stream. */
    public static void s(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void d(String msg) {
        Log.d(DEFAULT_TAG, text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(DEFAULT_TAG, text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg, Object type) {
        i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, text(msg));
    }

    public static void verbose(String tag, String msg, Object type) {
        verbose(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, text(msg), throwable);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /** extra is a Throwable (its stack trace is logged) or a Logan business type. */
    public static void error(String tag, String msg, Object extra) {
        if (extra instanceof Throwable) {
            e(tag, msg, (Throwable) extra);
        } else {
            e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable);
    }
}
