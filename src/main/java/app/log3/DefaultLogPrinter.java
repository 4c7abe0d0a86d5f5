/*
 * Passes debug, info and verbose straight to Log.d, Log.i and Log.v, keeping the caller's tag and
 * message.
 */
package app.log3;

import android.util.Log;

/**
 * LogPrinter that writes to Logcat.
 */
public class DefaultLogPrinter implements LogPrinter {

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }
}
