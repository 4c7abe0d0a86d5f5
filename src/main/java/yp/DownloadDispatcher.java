package yp;

import app.download3.TaskExecutor;

/**
 * Runs download tasks on the download executor, each on its own thread.
 */
public class DownloadDispatcher {

    private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();

    public static DownloadDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(BaseDownloadTask task) {
        TaskExecutor.INSTANCE.getEXECUTOR().execute(task);
    }
}
