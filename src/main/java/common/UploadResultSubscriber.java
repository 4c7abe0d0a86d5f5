package common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.fileupload.repository.model.UploadResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.media3.UploadUtils;

import app.util4.CollectionUtils;

import upload2.UploadRequests;

import base.BaseObserver;

/**
 * LinkedHashSet keeps arrival order and drops results equal to one already held.
 */
public abstract class UploadResultSubscriber extends BaseObserver<UploadResult> {

    public final Set<UploadResult> successfulResults = new LinkedHashSet<>();
    public final Set<UploadResult> uploadedResults = new LinkedHashSet<>();

    public void onUploading(UploadResult result) {

    }

    public abstract void onUploadSucceeded(UploadResult result);

    /**
     * Only "qiniu" and "tencent" suppliers are reported; any other supplier, including null,
     * reports nothing. A nonzero failureCode is reported as a local file error, zero as a provider
     * upload failure.
     */
    public final void showUploadError(UploadResult uploadResult) {
        if (TextUtils.equals(uploadResult.supplier, "qiniu")) {
            if (uploadResult.failureCode != 0) {
                UploadUtils.reportLocalError(uploadResult.businessType, "文件不可用",
                        "七牛云，" + UploadUtils.describeFileError(uploadResult.failureCode));
            } else {
                UploadUtils.reportQiniuUploadFail(uploadResult.businessType, "七牛云上传失败", uploadResult.failureMessage);
            }
        } else if (TextUtils.equals(uploadResult.supplier, "tencent")) {
            if (uploadResult.failureCode != 0) {
                UploadUtils.reportLocalError(uploadResult.businessType, "文件不可用",
                        "腾讯云，" + UploadUtils.describeFileError(uploadResult.failureCode));
            } else {
                UploadUtils.reportTencentUploadFail(uploadResult.businessType, "腾讯云上传失败", uploadResult.failureMessage);
            }
        }
    }

    public abstract void onUploadFailed(UploadResult result);

    public void onUploadProgress(UploadResult result, int finishedCount) {

    }

    public void onUploadSucceededCount(UploadResult result, int count) {

    }

    public void onUploadFailedCount(UploadResult result, int count) {

    }

    @Override
    public void onNext(UploadResult result) {
        // A result with none of the three flags set is ignored.
        if (result.isSuccess) {
            // onUploadSucceeded fires once per distinct result; the count passed includes it, so
            // the first success gives 1.
            if (!successfulResults.contains(result)) {
                successfulResults.add(result);
                onUploadSucceeded(result);
                onUploadSucceededCount(result, successfulResults.size());
            }
            uploadedResults.add(result);
        } else if (result.isUploading) {
            onUploading(result);
            // Both progress and failure counts pass the number of successes so far, not the number
            // of failures.
            onUploadProgress(result, successfulResults.size());
        } else if (result.isUploadFailed) {
            onUploadFailed(result);
            onUploadFailedCount(result, successfulResults.size());
            // Failures flagged uploadBeforeError are not reported to the monitor.
            if (!result.uploadBeforeError) {
                uploadedResults.add(result);
            }
            showUploadError(result);
        }
    }

    @Override
    public void onComplete() {
        // Copies are passed, so later changes to the sets do not reach the callbacks. The sets are
        // never cleared, so a reused subscriber carries earlier results forward.
        onBatchSucceeded(new ArrayList<>(successfulResults));
        reportResults(new ArrayList<>(uploadedResults));
    }

    @SuppressLint("CheckResult")
    public final void reportResults(List<UploadResult> uploadResults) {
        // An empty list sends no monitor request.
        if (CollectionUtils.isEmpty(uploadResults)) {
            return;
        }

        UploadRequests.reportUploadMonitor(uploadResults)
                .subscribeWith(new ResultSubscriber<Boolean>(){
                    @Override
                    public void onSuccess(Boolean data) {
                        AppMethodBeat.i(15184);
                        super.onSuccess(data);
                        AppMethodBeat.o(15184);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        AppMethodBeat.i(15187);
                        super.onError(e);
                        AppMethodBeat.o(15187);
                    }

                    @Override
                    public void onFailure(@Nullable String code, @Nullable String msg) {
                        AppMethodBeat.i(15186);
                        super.onFailure(code, msg);
                        AppMethodBeat.o(15186);
                    }
                });
    }

    public void onBatchSucceeded(List<UploadResult> results) {

    }
}
