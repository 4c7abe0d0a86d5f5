/*
 * Accepts finished event maps and queues them for storage on a background executor, provided
 * analytics has been initialized and tracking is not stopped. trackEvent and trackEventWithFlag
 * submit ordinary events and trackEventForced marks them forced; all three pass through shouldSkip
 * and then saveEntity, which wraps the map, the flush flag and the forced flag in a SaveEventTask.
 * The public methods lock on the single shared instance, but the lock only covers submission,
 * since the task runs later on the AnalyticThreadPool executor.
 */
package app.analytics3;

import com.bx.calmelor.trace.core.AppMethodBeat;

import settings.AnalyticConfig;
import settings.AnalyticLog;
import app.analyticcommon.AnalyticThreadPool;
import app.analyticdb.SaveEventTask;

import java.util.Map;
import java.util.concurrent.Executor;

public class AnalyticProvider {

    /**
     * The instance is built in the holder's static initializer on first access, so the same object
     * is returned every time.
     */
    public static AnalyticProvider getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static AnalyticProvider instance;

        static {
            AppMethodBeat.i(9267);
            instance = new AnalyticProvider();
            AppMethodBeat.o(9267);
        }
    }

    /**
     * Shorthand for trackEventWithFlag with flush set to false.
     */
    public synchronized void trackEvent(Map<String, String> params) {
        AppMethodBeat.i(9268);
        trackEventWithFlag(params, false);
        AppMethodBeat.o(9268);
    }

    /**
     * 收集事件
     */
    public synchronized void trackEventWithFlag(Map<String, String> params, boolean flush) {
        AppMethodBeat.i(9269);
        if (shouldSkip()) {
            AppMethodBeat.o(9269);
            return;
        }
        saveEntity(params, flush, false);
        AppMethodBeat.o(9269);
    }

    /**
     * 强制上传 是否执行flush操作由flush参数决定
     */
    public synchronized void trackEventForced(Map<String, String> params, boolean flush) {
        AppMethodBeat.i(9270);
        if (shouldSkip()) {
            AppMethodBeat.o(9270);
            return;
        }
        saveEntity(params, flush, true);
        AppMethodBeat.o(9270);
    }

    /**
     * Reads two shared flags: YppAnalytic.initialized, set by YppAnalytic.initAnalytics, and
     * AnalyticConfig.trackingStopped, which initAnalytics clears. Either condition drops the event
     * with only a log line.
     */
    public final boolean shouldSkip() {
        AppMethodBeat.i(9271);
        if (!YppAnalytic.initialized) {
            AnalyticLog.error("YppCustomAnalytic", "AnalyticProvider  application is not init");
            AppMethodBeat.o(9271);
            return true;
        }
        if (AnalyticConfig.trackingStopped) {
            AnalyticLog.error("YppCustomAnalytic", "AnalyticProvider  yppAnalytic has been initialized");
            AppMethodBeat.o(9271);
            return true;
        }
        AppMethodBeat.o(9271);
        return false;
    }

    public final synchronized void saveEntity(Map<String, String> params, boolean flush, boolean forced) {
        AppMethodBeat.i(9272);
        try {
            Runnable command = new SaveEventTask(params, flush, forced);
            Executor executor = AnalyticThreadPool.getExecutor();
            // Any exception from building or submitting the task is logged here and the event is
            // lost rather than thrown to the caller.
            executor.execute(command);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticLog.error("YppCustomAnalytic", "AnalyticProvider  saveEntity error" + e.toString());
        }
        AppMethodBeat.o(9272);
    }
}
