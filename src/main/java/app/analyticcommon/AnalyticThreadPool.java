package app.analyticcommon;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The single background thread that stores and uploads analytics events in order.
 */
public class AnalyticThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "analytic-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
