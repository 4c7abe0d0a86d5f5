/*
 * Uploads files to Tencent COS from a byte array, a list of Uris or a list of local paths, and
 * reports each file to an UploadCallback. Each file gets three UploadResult objects (progress,
 * success, failure) filled with the same host, key, supplier, type, time and business type. It
 * also gets a COS upload task whose progress listener polls the FlowableEmitter for cancellation
 * and whose result listener marks success or failure. Lists are uploaded one file at a time: each
 * task's result listener pops the next entry from a shared CopyOnWriteArrayList until the list is
 * empty or cancelled, then onComplete fires. Files that fail the local check are reported as
 * pre-upload failures and skipped.
 */
package app.upload;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.fileupload.repository.model.MediaInfo;
import com.velvatra.fileupload.repository.model.UploadPreModel;
import com.velvatra.fileupload.repository.model.UploadRecordModel;
import com.velvatra.fileupload.repository.model.UploadResult;

import io.reactivex.FlowableEmitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util4.CollectionUtils;

import app.upload2.CosClientFactory;

import app.media3.MediaUtils;

import app.media3.UploadUtils;

/**
 * 腾讯云文件处理器，兼容path、uri、bytes三种文件格式上传
 *
 * 特性
 * 1.兼容path、uri、bytes三种文件格式的上传
 * 2.实现了批量上传机制，支持path、uri文件列表上传
 * 3.支持上传前文件有效性校验
 * 4.批量上传时支持取消
 * 5.实现md5内容校验
 * 6.调用者可获取基础的文件信息：可用性、宽高、旋转角度、businessType、UploadRecordModel等
 */
public class TencentUploadHandler implements FileUploader {

    /**
     * 上传bytes数组文件
     *
     * @param businessType  场景类型
     * @param preModel      预下发模型，包含上传时所需的配置信息
     * @param fileType      文件类型
     * @param bytes         字节数组
     * @param callback      上传结果回调
     * @param cancelToken   取消凭据，用于上传中的取消处理
     * @param fileNameHint    包含文件格式的自定义文件名
     */
    @Override
    public void uploadBytes(@NonNull String businessType,
                            @NonNull UploadPreModel preModel,
                            int fileType,
                            byte[] bytes,
                            UploadCallback callback,
                            FlowableEmitter<UploadResult> cancelToken,
                            String fileNameHint) {
        // Separate result objects keep progress, success and failure state apart, because the
        // listeners change them from SDK callbacks.
        UploadResult progressUploadResult = new UploadResult();
        UploadResult successUploadResult = new UploadResult();
        UploadResult failureUploadResult = new UploadResult();
        // The key is built before the null check so that a failure result still carries the key it
        // would have used.
        String key = getFileKey(preModel, fileType, fileNameHint);

        // The local path is empty because bytes have no file, so markSucceeded reads no media info
        // and the result listener skips the MD5 check.
        fillResultInfo(preModel, fileType, "", key, businessType,
                progressUploadResult, successUploadResult, failureUploadResult);

        // Null bytes fail before any client is created, with code 102 and uploadBeforeError true;
        // this single-upload method never calls onComplete, on either outcome.
        if (bytes == null) {
            markFailed(failureUploadResult, 102,
                    buildErrorMessage("字节数组为空"), true, callback);
        } else {
            // Each call builds its own client from preModel and its own TransferManager with the
            // default TransferConfig.
            CosXmlSimpleService cosXmlService = CosClientFactory.getClient(
                    EnvironmentService.getInstance().getContext(), preModel, true);

            TransferConfig transferConfig =
                    new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(cosXmlService,
                    transferConfig);

            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(preModel.bucket, key,
                    bytes);

            // Any COS failure here is reported with code 102, and taskComplete is null because a
            // single upload has no next file to start.
            CosXmlResultListener cosTaskResultListener = createResultListener(
                    successUploadResult, failureUploadResult, 102,
                    fileType, "", businessType, callback, null);
            // Listeners are attached to the task the transfer manager returns; cancellation is
            // seen only when a progress event calls the check below.
            cosxmlUploadTask.setCosXmlResultListener(cosTaskResultListener);
            CosXmlProgressListener cosTaskProgressListener = createProgressListener(
                    progressUploadResult, () -> {
                        if (cancelToken.isCancelled()) {
                            cosxmlUploadTask.cancel();
                        }
                    }, callback);
            cosxmlUploadTask.setCosXmlProgressListener(cosTaskProgressListener);
        }
    }

    /**
     * 上传uri
     *
     * @param businessType  场景类型
     * @param preModel      预下发模型，包含上传时所需的配置信息
     * @param fileType      文件类型
     * @param uris          uri列表
     * @param callback      上传结果回调
     * @param cancelToken   取消凭据，用于批量上传中的取消处理
     * @param fileNameHint    包含文件格式的自定义文件名
     */
    @Override
    public void uploadUris(@NonNull String businessType,
                           @NonNull UploadPreModel preModel,
                           int fileType,
                           List<Uri> uris, UploadCallback callback,
                           FlowableEmitter<UploadResult> cancelToken,
                           String fileNameHint) {
        // The caller's list is copied into a CopyOnWriteArrayList, so the remove(0) calls made by
        // the chain on SDK threads never change the caller's list.
        if (!CollectionUtils.isEmpty(uris)) {
            CosXmlSimpleService cosXmlService = CosClientFactory.getClient(
                    EnvironmentService.getInstance().getContext(), preModel, true);

            TransferConfig transferConfig =
                    new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(cosXmlService,
                    transferConfig);
            // Starts the chain with the first file; each later file is started from the previous
            // file's result listener.
            uploadNextUri(businessType, preModel, fileType, transferManager,
                    new CopyOnWriteArrayList<>(uris), callback, cancelToken, fileNameHint);
        } else if (callback != null) {
            // An empty or null list is reported only when a callback exists; with a null callback
            // neither onError nor the local error report happens.
            callback.onError(new IllegalArgumentException(
                    buildErrorMessage("文件List为空")));

            UploadUtils.reportLocalError(businessType, "文件不可用",
                    "腾讯云， 文件List为空");
        }
    }

    /**
     * 上传path
     *
     * @param businessType  场景类型
     * @param preModel      预下发模型，包含上传时所需的配置信息
     * @param fileType      文件类型
     * @param paths         pathList
     * @param callback      上传结果回调
     * @param cancelToken   取消凭据，用于批量上传中的取消处理
     * @param fileNameHint    包含文件格式的自定义文件名
     */
    @Override
    public void uploadPaths(@NonNull String businessType,
                            @NonNull UploadPreModel preModel,
                            int fileType,
                            @NonNull List<String> paths, UploadCallback callback,
                            FlowableEmitter<UploadResult> cancelToken,
                            String fileNameHint) {
        // Same flow as uploadUris, but each path is checked with UploadUtils.checkFileError before
        // upload.
        if (!CollectionUtils.isEmpty(paths)) {
            CosXmlSimpleService cosXmlService = CosClientFactory.getClient(
                    EnvironmentService.getInstance().getContext(), preModel, true);

            TransferConfig transferConfig =
                    new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(cosXmlService,
                    transferConfig);
            uploadNextPath(businessType, preModel, fileType, transferManager,
                    new CopyOnWriteArrayList<>(paths), callback, cancelToken, fileNameHint);
        } else if (callback != null) {
            callback.onError(new IllegalArgumentException(
                    buildErrorMessage("文件List为空")));

            UploadUtils.reportLocalError(businessType, "文件不可用",
                    "腾讯云， 文件List为空");
        }
    }

    /**
     * 为错误信息添加 TencentUploadHandler 前缀
     */
    public final String buildErrorMessage(String message) {
        // For example, buildErrorMessage("x") returns "TencentUploadHandler: x".
        return "TencentUploadHandler: " + message;
    }

    /**
     * 标记上传失败
     */
    public final void markFailed(UploadResult failureUploadResult, int failureCode, String failureMessage,
                                 boolean uploadBeforeError, UploadCallback callback) {
        // Mutates the given result in place and hands that same object to onFailure, so the
        // callback sees these fields already set.
        failureUploadResult.failureCode = failureCode;
        failureUploadResult.failureMessage = failureMessage;
        failureUploadResult.uploadBeforeError = uploadBeforeError;
        failureUploadResult.isUploadFailed = true;

        // A new record replaces any earlier one on the result and carries only the failure
        // message.
        UploadRecordModel uploadRecordModel = new UploadRecordModel();
        uploadRecordModel.uploadResultInfo = failureMessage;
        failureUploadResult.setUploadRecordModel(uploadRecordModel);
        if (callback != null) {
            callback.onFailure(failureUploadResult);
        }
    }

    /**
     * 标记上传成功
     */
    public final void markSucceeded(UploadResult successUploadResult,
                                    int fileType, String path, UploadCallback callback) {
        // Clears uploadBeforeError so a success result never reads as a pre-upload failure.
        successUploadResult.isSuccess = true;
        successUploadResult.uploadBeforeError = false;
        // for tencent, url is host plus file key
        successUploadResult.url =
                successUploadResult.host + successUploadResult.fileKey;

        // fileType 1 reads image info and fileType 2 reads video info; any other type, or an empty
        // path (all byte and Uri uploads), leaves width, height and rotation unset.
        if (fileType == 1 && !TextUtils.isEmpty(path)) {
            MediaInfo mediaInfo = MediaUtils.getImageInfo(path);
            successUploadResult.width = mediaInfo.width;
            successUploadResult.height = mediaInfo.height;
            successUploadResult.rotation = mediaInfo.rotation;
        } else if (fileType == 2 && !TextUtils.isEmpty(path)) {
            MediaInfo mediaInfo = MediaUtils.getVideoInfoSafe(path);
            successUploadResult.width = mediaInfo.width;
            successUploadResult.height = mediaInfo.height;
            successUploadResult.rotation = mediaInfo.rotation;
        }

        if (callback != null) {
            callback.onSuccess(successUploadResult);
        }
    }

    /**
     * 创建腾讯云进度监听器
     * 附加了取消上传的检查逻辑
     */
    public final CosXmlProgressListener createProgressListener(UploadResult progressUploadResult,
                                                               Runnable checkUploadCancel,
                                                               UploadCallback callback) {

        // The SDK calls this with bytes sent so far and total bytes for the current task.
        return (complete, target) -> {
            // For example, complete 512 and target 2048 give percent 0.25, which is forwarded;
            // complete equal to target gives 1.0, and a target of 0 gives NaN or infinity, neither
            // of which passes the range check below.
            double percent = 1.0f * complete / target;
            progressUploadResult.percent = percent;
            progressUploadResult.isUploading = true;
            // The cancel check runs before the progress callback, so a cancelled upload is stopped
            // on the first progress event after cancellation.
            if (checkUploadCancel != null) {
                checkUploadCancel.run();
            }
            // 仅在进度介于 0 与 1 之间时回调
            if (callback != null && percent > 0 && percent < 1) {
                callback.onProgress(progressUploadResult);
            }
        };
    }

    /**
     * 创建腾讯云上传结果监听
     *
     * @param failureCode         错误码
     * @param fileType            文件类型
     * @param path                文件本地路径
     * @param businessType        场景类型
     * @param callback            上传结果回调
     * @param taskComplete        表示此次批量上传中一个文件上传结束，从而继续批量上传中的下一个操作
     */
    public final CosXmlResultListener createResultListener(UploadResult successUploadResult,
                                                           UploadResult failureUploadResult,
                                                           int failureCode,
                                                           int fileType, String path,
                                                           String businessType, UploadCallback callback,
                                                           Runnable taskComplete) {
        return new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                // The result is cast to the upload task's result type to read its eTag.
                COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;

                // Only path uploads have a local file to compare, so the eTag goes to verifyMd5
                // only when a path is set.
                if (!TextUtils.isEmpty(path)) {
                    verifyMd5(cOSXMLUploadTaskResult.eTag, path, businessType);
                }
                // Success is reported before taskComplete runs, so the callback sees this file's
                // result before the next file starts.
                markSucceeded(successUploadResult, fileType, path, callback);
                if (taskComplete != null) {
                    taskComplete.run();
                }
            }

            @Override
            public void onFail(CosXmlRequest request,
                               CosXmlClientException exception,
                               CosXmlServiceException serviceException) {
                // The message joins whichever of the two exceptions are present; if both are null,
                // the failure is reported with an empty message.
                StringBuilder errorMsg = new StringBuilder();
                if (exception != null) {
                    errorMsg.append("CosXmlClientException: ");
                    errorMsg.append(" code: ").append(exception.errorCode);
                    errorMsg.append(" message: ").append(exception.getMessage());
                }

                if (serviceException != null) {
                    errorMsg.append("CosXmlServiceException: ");
                    errorMsg.append("message: ").append(serviceException.getMessage());
                }

                // uploadBeforeError is false because the SDK had already started the transfer.
                markFailed(failureUploadResult, failureCode, errorMsg.toString(),
                        false, callback);
                // The chain goes on after a failure as well, so one failed file does not end the
                // batch.
                if (taskComplete != null) {
                    taskComplete.run();
                }
            }
        };
    }

    /**
     * 批量上传 - 上传候选文件列表中的下一个文件
     * 各个文件上传结果采用callback回调体现
     *
     * @param businessType  场景类型
     * @param preModel      预下发模型，包含上传时所需的配置信息
     * @param fileType      文件类型
     * @param uploadManager 腾讯云transferManager实体
     * @param paths         path候选列表
     * @param callback      上传结果回调
     * @param cancelToken   取消凭据，用于批量上传中的取消处理
     * @param fileNameHint    包含文件格式的自定义文件名
     */
    public final void uploadNextPath(@NonNull String businessType,
                                     @NonNull UploadPreModel preModel,
                                     int fileType,
                                     @NonNull TransferManager uploadManager,
                                     @NonNull CopyOnWriteArrayList<String> paths,
                                     UploadCallback callback,
                                     FlowableEmitter<UploadResult> cancelToken,
                                     String fileNameHint) {
        // This is the only place a batch calls onComplete: when the list is drained or the emitter
        // is cancelled between files.
        if (paths.size() == 0 || cancelToken.isCancelled()) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            // remove(0) takes the head, so files upload in list order and each is attempted at
            // most once.
            String path = paths.remove(0);
            String key = getFileKey(preModel, fileType, fileNameHint);
            UploadResult progressUploadResult = new UploadResult();
            UploadResult successUploadResult = new UploadResult();
            UploadResult failureUploadResult = new UploadResult();
            fillResultInfo(preModel, fileType, path, key, businessType,
                    progressUploadResult, successUploadResult, failureUploadResult);

            // A non-zero check code becomes the failure code, and the file is skipped without a
            // network call.
            int code = UploadUtils.checkFileError(path);
            // 上传之前出现异常
            if (code != 0) {
                // The skip recurses directly on the same thread, so a run of unusable files is
                // consumed before the next real upload starts.
                markFailed(failureUploadResult, code,
                        buildErrorMessage("failureCode:" + code + " , 文件不可用"), true,
                        callback);
                // 当前文件不可用，直接跳过，尝试上传下一个文件
                uploadNextPath(businessType, preModel, fileType, uploadManager,
                        paths, callback, cancelToken, fileNameHint);
            } else {
                COSXMLUploadTask cosxmlUploadTask = uploadManager.upload(preModel.bucket, key, path,
                        null);

                CosXmlResultListener cosTaskResultListener = createResultListener(
                        successUploadResult, failureUploadResult,
                        code,
                        fileType, path, businessType, callback,
                        () -> {
                            // Runs on the SDK's callback after this file finishes and pops the
                            // next path from the same shared list.
                            continuePathUpload(businessType, preModel,
                                    fileType,
                                    uploadManager, paths,
                                    callback, cancelToken, fileNameHint);
                        });
                cosxmlUploadTask.setCosXmlResultListener(cosTaskResultListener);
                CosXmlProgressListener cosTaskProgressListener = createProgressListener(
                        progressUploadResult,
                        () -> {
                            if (cancelToken.isCancelled()) {
                                cosxmlUploadTask.cancel();
                            }
                        }, callback);
                cosxmlUploadTask.setCosXmlProgressListener(cosTaskProgressListener);
            }
        }
    }

    /**
     * 批量上传 - 继续上传候选文件列表中的下一个文件
     */
    private void continuePathUpload(String businessType, UploadPreModel preModel, int fileType,
                                    TransferManager uploadManager,
                                    CopyOnWriteArrayList<String> paths,
                                    UploadCallback callback,
                                    FlowableEmitter<UploadResult> cancelToken,
                                    String fileNameHint) {
        // Forwards unchanged to uploadNextPath, which then starts the next file or calls
        // onComplete.
        uploadNextPath(businessType, preModel, fileType, uploadManager,
                paths, callback, cancelToken, fileNameHint);
    }

    /**
     * 批量上传 - 上传候选文件列表中的下一个文件
     * 各个文件上传结果采用callback回调体现
     *
     * @param businessType  场景类型
     * @param preModel      预下发模型，包含上传时所需的配置信息
     * @param fileType      文件类型
     * @param uploadManager 腾讯云transferManager实体
     * @param uris          uri候选列表
     * @param callback      上传结果回调
     * @param cancelToken   取消凭据，用于批量上传中的取消处理
     * @param fileNameHint    包含文件格式的自定义文件名
     */
    public final void uploadNextUri(@NonNull String businessType,
                                    @NonNull UploadPreModel preModel,
                                    int fileType,
                                    @NonNull TransferManager uploadManager,
                                    @NonNull CopyOnWriteArrayList<Uri> uris,
                                    UploadCallback callback,
                                    FlowableEmitter<UploadResult> cancelToken,
                                    String fileNameHint) {
        // Same termination rule as uploadNextPath: the list is empty or the emitter is cancelled.
        if (uris.size() == 0 || cancelToken.isCancelled()) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            Uri uri = uris.remove(0);
            String key = getFileKey(preModel, fileType, fileNameHint);
            UploadResult progressUploadResult = new UploadResult();
            UploadResult successUploadResult = new UploadResult();
            UploadResult failureUploadResult = new UploadResult();
            // The path is empty for Uri uploads, so media info and the MD5 check are skipped on
            // success.
            fillResultInfo(preModel, fileType, "", key, businessType,
                    progressUploadResult, successUploadResult, failureUploadResult);

            // The Uri string is copied onto all three results so that any callback can tell which
            // Uri it refers to.
            if (uri != null) {
                progressUploadResult.uri2String = uri.toString();
                successUploadResult.uri2String = uri.toString();
                failureUploadResult.uri2String = uri.toString();
            }

            // uri为空可作为文件有效性校验错误
            if (uri == null) {
                // A null entry counts as an unusable file, with code 102 and uploadBeforeError
                // true, and the chain skips to the next Uri.
                markFailed(failureUploadResult, 102,
                        buildErrorMessage("failureCode:" + 102 + " , 文件不可用"),
                        true, callback);
                // 当前文件不可用，直接跳过，尝试上传下一个文件
                uploadNextUri(businessType, preModel, fileType, uploadManager,
                        uris, callback, cancelToken, fileNameHint);
            } else {
                // The Uri is handed directly to the transfer manager; there is no local validity
                // check here, unlike path uploads.
                COSXMLUploadTask cosxmlUploadTask = uploadManager.upload(preModel.bucket, key, uri,
                        null);

                // COS failures for Uri uploads always carry code 102, and taskComplete advances
                // the shared Uri list.
                CosXmlResultListener cosTaskResultListener = createResultListener(
                        successUploadResult, failureUploadResult, 102,
                        fileType, "", businessType, callback,
                        () -> {
                            continueUriUpload(businessType, preModel,
                                    fileType,
                                    uploadManager, uris,
                                    callback, cancelToken, fileNameHint);
                        });
                cosxmlUploadTask.setCosXmlResultListener(cosTaskResultListener);
                CosXmlProgressListener cosTaskProgressListener = createProgressListener(
                        progressUploadResult,
                        () -> {
                            if (cancelToken.isCancelled()) {
                                cosxmlUploadTask.cancel();
                            }
                        }, callback);
                cosxmlUploadTask.setCosXmlProgressListener(cosTaskProgressListener);
            }
        }
    }

    /**
     * 批量上传 - 继续上传候选文件列表中的下一个文件
     */
    private void continueUriUpload(String businessType, UploadPreModel preModel, int fileType,
                                   TransferManager uploadManager,
                                   CopyOnWriteArrayList<Uri> uris,
                                   UploadCallback callback,
                                   FlowableEmitter<UploadResult> cancelToken,
                                   String fileNameHint) {
        // Forwards unchanged to uploadNextUri, which starts the next Uri or ends the batch.
        uploadNextUri(businessType, preModel, fileType, uploadManager,
                uris, callback, cancelToken, fileNameHint);
    }

    /**
     * Writes the same host, path, key, supplier, type and business type into every result passed,
     * so all callbacks for one file agree.
     */
    public final void fillResultInfo(UploadPreModel preModel,
                                     int fileType, String path, String key,
                                     String businessType, UploadResult... uploadResults) {
        for (UploadResult uploadResult : uploadResults) {
            uploadResult.host = preModel.host;
            uploadResult.localPath = path;
            uploadResult.fileKey = key;
            uploadResult.supplier = preModel.supplier;
            uploadResult.fileType = fileType;
            // elapsedRealtime is milliseconds since boot, not a calendar time, and each result
            // reads the clock separately.
            uploadResult.uploadDate = SystemClock.elapsedRealtime();
            uploadResult.businessType = businessType;
        }
    }

    @Override
    public String getFileKey(UploadPreModel preModel, int fileType, String fileNameHint) {
        // Delegates key building to UploadHelper, passing this handler along with the pre-issued
        // model, file type and name hint.
        return UploadHelper.buildUrl(this, preModel, fileType, fileNameHint);
    }

    @Override
    public void verifyMd5(String md5, String path, String businessType) {
        // Hands the COS eTag, local path and business type to UploadHelper's asynchronous MD5
        // check, so the success callback does not wait for it.
        UploadHelper.checkMd5Async(this, md5, path, businessType);
    }
}
