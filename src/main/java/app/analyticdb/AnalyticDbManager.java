package app.analyticdb;

import app.analyticcommon.AnalyticThreadPool;
import app.core.AnalyticsManager;

/**
 * Start-up housekeeping of the analytics store.
 */
public class AnalyticDbManager {
    private static final AnalyticDbManager INSTANCE = new AnalyticDbManager();

    public static AnalyticDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * Events an earlier run stored but did not get to send are sent again, on the analytics
     * thread.
     */
    public void resetSendingState() {
        AnalyticThreadPool.getExecutor().execute(() -> AnalyticsManager.getInstance().getProvider().flush());
    }
}
