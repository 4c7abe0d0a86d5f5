/*
 * Uploads one log file to storage and then reports it, using the parameters inherited from
 * BaseUploadTask. After timing the upload, upload() records the cost, tells the registered
 * listeners, and has uploadLog report the key, size and params; the report's outcome goes to
 * onUploadFinished. When the file does not exist, the storage step is skipped and only the
 * metadata is reported. onUploadFinished clears the listeners, so each listener hears from a
 * single task run.
 */
package app.logupload;

import android.util.Log;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.fileupload.repository.model.UploadResult;

import java.io.File;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import common.UploadResultSubscriber;

import logbase.BaseUploadTask;

import stats.StatsReporter;

import app.diagnostics.DemeterReporter;

/**
 * 日志文件上传任务
 */
public class UploadTask extends BaseUploadTask {
    /**
     * Read only in the error message built when the upload result is null.
     */
    public String uploadTag;
    /**
     * A HashSet, so a listener added twice is notified once; it is emptied in onUploadFinished.
     */
    public HashSet<UploadListener> listeners;
    public LogUploader uploader;

    public UploadTask() {
        AppMethodBeat.i(20302);
        listeners = new HashSet<>();
        uploader = new LogUploader();
        AppMethodBeat.o(20302);
    }

    /**
     * 上传文件
     *
     * @param file 待上传文件
     */
    @Override
    public void upload(File file) {
        AppMethodBeat.i(20303);
        // With no file, the report goes out with an empty key and a size of 0.
        if (!file.exists()) {
            //路径不存在时，不上传文件，只上传日志信息
            uploadLog(file, "", 0,
                    params.traceId,
                    params.logDate,
                    params.remark,
                    params.businessType.key,
                    params.useBackCamera ? "true" : "false");
            AppMethodBeat.o(20303);
            return;
        }
        final long startTime = System.currentTimeMillis();
        // Only onUploadSucceeded carries the flow on. A failed or erroring file upload finishes
        // with false through onUploadFinished.
        uploader.uploadFile(file, ".copy", new UploadResultSubscriber() {
            @Override
            public void onUploadSucceeded(UploadResult result) {
                AppMethodBeat.i(20297);
                // Elapsed milliseconds, narrowed to int; for example, 1500 ms gives 1500.
                int costTime = (int) (System.currentTimeMillis() - startTime);
                // A null result counts as a failure: stats get code -1 and an error event is sent,
                // and no metadata report follows.
                if (result == null) {
                    reportUploadTime(costTime, -1);
                    logUploadError("YppUpload失败: "
                            + UploadTask.this.uploadTag
                            + "requestParams traceId: " + UploadTask.this.params.traceId
                            + " logDate: " + UploadTask.this.params.logDate
                            + " businessId: " + UploadTask.this.params.businessType.key + "\n");
                    AppMethodBeat.o(20297);
                    return;
                }

                // Code 200 marks a successful upload in the timing stats.
                reportUploadTime(costTime, 200);
                Log.e("Logan", "上传成功 key=" + result.fileKey);
                for (UploadListener listener : listeners) {
                    // Every listener receives retCode 8000 and the text of the result.
                    listener.onUploadResult(UploadTask.this.getType(), UploadTask.this.getSubType(), 8000, result.toString());
                }
                uploadLog(
                        file,
                        result.fileKey,
                        file.length(),
                        UploadTask.this.params.traceId,
                        UploadTask.this.params.logDate,
                        UploadTask.this.params.remark,
                        UploadTask.this.params.businessType.key,
                        UploadTask.this.params.useBackCamera ? "true" : "false");
                AppMethodBeat.o(20297);
            }

            @Override
            public void onUploadFailed(UploadResult result) {
                onUploadFinished(false);

            }

            @Override
            public void onError(Throwable throwable) {
                onUploadFinished(false);
            }
        });
        AppMethodBeat.o(20303);
    }

    @Override
    public void onUploadFinished(boolean isSuccess) {
        AppMethodBeat.i(20308);
        // Runs the base completion logic before listeners are dropped.
        super.onUploadFinished(isSuccess);
        listeners.clear();
        AppMethodBeat.o(20308);
    }

    public final void uploadLog(File file,
                                String fileKey,
                                long fileSize,
                                String traceId,
                                String clientLogDay,
                                String remark,
                                String businessId,
                                String useBackCamera) {
        AppMethodBeat.i(20304);
        uploader.uploadLog(
                fileKey,
                fileSize,
                traceId,
                clientLogDay,
                remark,
                businessId,
                useBackCamera,
                new ResultSubscriber<String>() {
                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        AppMethodBeat.i(20298);
                        super.onError(throwable);
                        // An error and a server failure both end the task with false.
                        logUploadError("uploadLogan exception " + throwable.toString());
                        onUploadFinished(false);
                        Log.e("Logan", "上报失败=");
                        AppMethodBeat.o(20298);
                    }

                    @Override
                    public void onFailure(@Nullable String code, @Nullable String errMessage) {
                        AppMethodBeat.i(20299);
                        super.onFailure(code, errMessage);
                        logUploadError("uploadLogan exception " + code + errMessage);
                        onUploadFinished(false);
                        Log.e("Logan", "上报失败=");
                        AppMethodBeat.o(20299);
                    }

                    @Override
                    public void onSuccess(@NotNull ResponseResult<String> response) {
                        AppMethodBeat.i(20300);
                        super.onSuccess(response);
                        onUploadFinished(true);
                        Log.e("Logan", "上报成功=");

                        // Only a file whose name contains ".copy" is deleted after a successful
                        // report; other files stay on disk.
                        if (file.getName().contains(".copy")) {
                            file.delete();
                        }
                        AppMethodBeat.o(20300);
                    }
                });
        AppMethodBeat.o(20304);
    }

    public final void reportUploadTime(int costTime, int code) {
        AppMethodBeat.i(20305);
        // code comes from the caller, either 200 or -1, and costTime is the elapsed time in
        // milliseconds.
        StatsReporter.getInstance().report(System.currentTimeMillis(), "upload.example", 0, 8, code, 0L, 0L, costTime);
        AppMethodBeat.o(20305);
    }

    public final void logUploadError(String message) {
        AppMethodBeat.i(20306);
        // Each failure event uses fixed biz and sub-biz ids, with the message as its content.
        DemeterReporter.ReportBuilder builder = new DemeterReporter.ReportBuilder("日志回捞上报失败");
        builder.setBizId("Bop");
        builder.setSubBizId("upload");
        builder.setContent(message);
        DemeterReporter.reportWithOption(builder, true);
        AppMethodBeat.o(20306);
    }

    /**
     * Implemented by callers and stored in listeners; it is called once for each successful
     * storage upload.
     */
    public interface UploadListener {
        /**
         * 日志回捞上传结果
         */
        void onUploadResult(int type, int subType, int retCode, String desc);
    }
}
