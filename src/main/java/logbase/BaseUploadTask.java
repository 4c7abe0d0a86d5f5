package logbase;

import java.io.File;

/**
 * A task that uploads one log file; LoganClient keeps the app's instance. Subclasses send the file
 * and call onUploadFinished with the outcome.
 */
public abstract class BaseUploadTask {

    /** What the upload is recorded under; set before upload is called. */
    public Params params;
    protected int type;
    protected int subType;

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public abstract void upload(File file);

    public void onUploadFinished(boolean isSuccess) {
    }

    public static class Params {
        public String traceId;
        public String logDate;
        public String remark;
        public BusinessType businessType = new BusinessType();
        public boolean useBackCamera;
    }

    public static class BusinessType {
        public String key = "";
    }
}
