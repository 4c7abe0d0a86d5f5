/*
 * Posts runnables to two lazily created Handlers, one on the main Looper and one on a background
 * HandlerThread. Each post method creates its handler on first use and then posts to it.
 */
package app.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class ThreadUtil {
    public static Handler mainHandler;
    public static Handler backgroundHandler;

    /**
     * Synchronized so that concurrent first calls start only one background thread. getLooper is
     * called after start, because it waits for the started thread's looper before the Handler is
     * built.
     */
    public static synchronized void initBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread threadWorker = new HandlerThread("taskutil-background", Process.THREAD_PRIORITY_BACKGROUND);
            threadWorker.start();
            backgroundHandler = new Handler(threadWorker.getLooper());
        }
    }

    public static void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void postBackground(Runnable runnable) {
        initBackgroundHandler();
        backgroundHandler.post(runnable);
    }

    public static void postMain(Runnable runnable) {
        initMainHandler();
        mainHandler.post(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        initMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
