/*
 * Stand-in for the Qiniu storage SDK's main-thread runner (not served by any registry).
 */
package com.qiniu.android.utils;

import android.os.Handler;
import android.os.Looper;

public final class AsyncRun {
    private AsyncRun() {
    }

    /** Runs the task on the main thread, later. */
    public static void runInMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
