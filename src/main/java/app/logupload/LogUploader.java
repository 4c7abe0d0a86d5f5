/*
 * Wraps the two network steps of a log upload: uploadFile sends a local file to storage, and
 * uploadLog reports the stored file key with its metadata. Callers run them in that order, passing
 * the key from the first step to the second.
 */
package app.logupload;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.lift.ResultSubscriber;

import java.io.File;

import common.UploadHelper;
import common.UploadResultSubscriber;

import logupload.LogUploadApi;

/**
 * 日志上传
 */
public class LogUploader {

    public void uploadLog(String fileKey, long fileSize, String traceId, String clientLogDay, String remark,
                          String businessId, String useBackCamera, ResultSubscriber<String> subscriber) {
        AppMethodBeat.i(20332);
        LogUploadApi.buildUploadRequest(fileKey, fileSize, traceId, clientLogDay, remark, businessId, useBackCamera)
                .subscribe(subscriber);
        AppMethodBeat.o(20332);
    }

    public void uploadFile(File file, String tag, UploadResultSubscriber listener) {
        AppMethodBeat.i(20333);
        // A missing file returns without notifying the listener, so callers get no callback at all
        // in that case.
        if (!file.exists()) {
            AppMethodBeat.o(20333);
            return;
        }
        // The upload runs on the RxJava IO scheduler and delivers its result on the Android main
        // thread.
        UploadHelper.uploadPathByTypeDefaultTagged("log_stream_storage", file.getAbsolutePath(), tag)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(listener);
        AppMethodBeat.o(20333);
    }

}
