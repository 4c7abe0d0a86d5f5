package logbase;

import java.io.File;

/**
 * A task that uploads one log file; LoganClient keeps the app's instance. Subclasses send the file
 * and call onUploadFinished with the outcome.
 */
public abstract class BaseUploadTask {

    public abstract void upload(File file);

    public void onUploadFinished(boolean isSuccess) {
    }
}
