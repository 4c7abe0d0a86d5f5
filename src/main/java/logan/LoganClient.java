package logan;

import com.dianping.logan.LoganBusinessType;

import com.alibaba.fastjson.JSONObject;

import logbase.BaseUploadTask;

/**
 * Settings of the app's log client: how many log files it keeps, the task that uploads them, and
 * the callback told of each logged error.
 */
public class LoganClient {

    /**
     * Told of each error the client logs, with its business type.
     */
    public interface Callback {
        void onLog(LoganBusinessType type, JSONObject logErrorMsg);
    }

    private static int maxFiles;
    private static BaseUploadTask uploader;
    private static Callback callback;

    public static void setMaxFiles(int maxFiles) {
        LoganClient.maxFiles = maxFiles;
    }

    public static int getMaxFiles() {
        return maxFiles;
    }

    public static void setUploader(BaseUploadTask uploader) {
        LoganClient.uploader = uploader;
    }

    public static BaseUploadTask getUploader() {
        return uploader;
    }

    public static void setCallback(Callback callback) {
        LoganClient.callback = callback;
    }

    public static Callback getCallback() {
        return callback;
    }
}
