package app.push2;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at its next turn, or after a short delay (the splash screen shows
 * for that long before the start goes on).
 */
public class AsyncProcessUtils {

    private static final long DELAY_MS = 500;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void processOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void processDelayed(Runnable runnable) {
        MAIN.postDelayed(runnable, DELAY_MS);
    }
}
