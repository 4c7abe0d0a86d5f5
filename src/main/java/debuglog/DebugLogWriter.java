package debuglog;

import android.util.Log;

import tracker.TrackerLog;

/**
 * Writes tracker debug lines to the log at the given android.util.Log priority, only when tracker
 * debug logging is on.
 */
public class DebugLogWriter {
    private static final String TAG = "DebugLogWriter";

    public static void write(String msg, int priority) {
        if (TrackerLog.debugEnabled && msg != null) {
            Log.println(priority, TAG, msg);
        }
    }
}
