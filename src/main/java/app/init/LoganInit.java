/*
 * In the main process, init tells LoganClient to keep at most 20 files and to use an UploadTask
 * uploader. It also routes LoganManager uploads through that uploader and installs a callback that
 * ignores log events. lateInit then forwards Calmelor monitor output to Logger2, at info level
 * when there is no throwable and at error level when there is one. Failures are caught in both
 * phases: init prints the stack trace and lateInit discards it.
 */
package app.init;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.dianping.logan.LoganBusinessType;

import app.logupload.UploadTask;
import app.calmelor.CalmelorMonitor;
import startup.InitModule;
import log.Logger2;
import logan.LoganClient;
import logan.LoganManager;
import logbase.BaseUploadTask;

public class LoganInit extends InitModule {

    @Override
    public String tag() {
        return "LoganInit";
    }

    @Override
    public boolean shouldInit(Application application, String processName) {
        return application.getPackageName().equals(processName);
    }

    @Override
    public void init(Application application) {

        try {
            LoganClient.setMaxFiles(20);
            LoganClient.setUploader(new UploadTask());
            // Each requested day's file goes to the registered task under the item's date and traceId.
            LoganManager.setUploader((file, item) -> {
                // The one shared uploader gets a fresh Params on each call, so the ids it carries
                // are those of the current item.
                BaseUploadTask task = LoganClient.getUploader();
                task.params = new BaseUploadTask.Params();
                task.params.traceId = item.getTraceId();
                task.params.logDate = item.getDate();
                task.upload(file);
                // The lambda returns Kotlin Unit because setUploader takes a Kotlin function type.
                return kotlin.Unit.INSTANCE;
            });
            LoganClient.setCallback(new LoganClient.Callback() {
                @Override
                public void onLog(LoganBusinessType type, JSONObject logErrorMsg) {
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void lateInit(Application application) {
        try {
            // Calmelor wiring happens in lateInit, and any throwable from it is swallowed.
            setupLogging();
        } catch (Throwable t) {
        }
    }

    public final void setupLogging() {
        registerCallbacks();
    }

    public final void registerCallbacks() {
        // The listener is registered first, then entries already returned by getLogs() are
        // forwarded. Both paths end in logMessage under the "Calmelor" tag.
        CalmelorMonitor.setLogger((message, throwable) -> {
            reportError(message, throwable);
        });
        for (CalmelorMonitor.LogData logData : CalmelorMonitor.getLogs()) {
            logMessage("Calmelor", logData.getMessage(), logData.getE());
        }
    }

    private void reportError(String message, Throwable throwable) {
        logMessage("Calmelor", message, throwable);
    }

    /**
     * Chooses the level from the throwable: null goes to info, and anything else goes to
     * errorWithThrowable, which keeps the stack trace.
     */
    public final void logMessage(String tag, String message, Throwable throwable) {
        if (throwable == null) {
            Logger2.info(tag, message);
        } else {
            Logger2.errorWithThrowable(tag, message, throwable);
        }
    }
}
