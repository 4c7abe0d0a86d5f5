package app.image;

import android.os.SystemClock;

/**
 * Tells a repeated tap from a new one: a tap within the given time of the last accepted tap is
 * "fast" and should be ignored.
 */
public class ClickThrottle {
    private static long lastClickTime;

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
