/*
 * Uploads local paths, content URIs or a byte array through the Qiniu UploadManager and reports
 * each file's progress, success or failure on an UploadCallback. For lists, the input is copied,
 * and uploadNextPath or uploadNextUri takes the head and starts one put. The completion handler
 * then runs a continuation that calls the same method again, so files go one after another until
 * the list is empty or the cancel token reports cancellation, and then onComplete fires. Every
 * file gets three UploadResult objects (progress, success, failure), which fillModels stamps with
 * the same shared fields. A byte upload is a single put with no continuation and no onComplete.
 */
package app.upload;

import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.fileupload.repository.model.QiniuResult;
import com.velvatra.fileupload.repository.model.UploadPreModel;
import com.velvatra.fileupload.repository.model.UploadRecordModel;
import com.velvatra.fileupload.repository.model.UploadResult;

import io.reactivex.FlowableEmitter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util4.CollectionUtils;
import app.util4.NumberUtils;

import org.json.JSONObject;

import app.media3.UploadUtils;

/**
 * @description:七牛上传
 */
public class QiniuUploader implements FileUploader {

    /**
     * Gson target type used to parse the server's JSON reply into a QiniuResult in
     * onQiniuComplete.
     */
    public static final Type qiniuResultType;
    /**
     * Shared Gson instance, used both to parse replies and to serialise a ResponseInfo into a
     * failure record.
     */
    public static final Gson gson;

    static {
        AppMethodBeat.i(15412);
        qiniuResultType = new TypeToken<QiniuResult>() {
        }.getType();
        gson = new Gson();
        AppMethodBeat.o(15412);
    }

    /**
     * 直接上传bytes数组
     *
     * @param businessType 上传文件的业务类型
     * @param uploadModel  公共资源返回的值
     * @param bytes        byte[]
     * @param cancelToken  取消标志位
     */
    @Override
    public void uploadBytes(@NonNull String businessType, @NonNull UploadPreModel uploadModel, int fileType,
                            byte[] bytes, UploadCallback callback, FlowableEmitter<UploadResult> cancelToken, String fileName) {
        AppMethodBeat.i(15397);
        // Each outcome has its own model. The handler and the options keep these references, so
        // later callbacks fill these same objects.
        UploadResult uploadProgressModel = new UploadResult();
        UploadResult uploadSuccessModel = new UploadResult();
        UploadResult uploadFailureModel = new UploadResult();
        // The key is computed once and used both in the models and as the put key, so what is
        // reported and what is stored carry the same value.
        final String fileKey = getFileKey(uploadModel, fileType, fileName);
        // The local path is empty because a byte array has no file behind it.
        fillModels(uploadModel, fileType, "", fileKey, businessType,
                uploadProgressModel, uploadSuccessModel, uploadFailureModel);

        // A null array fails before any network call. The failure is flagged as happening before
        // upload and is reported through onFailure, not onError.
        if (bytes == null) {
            String exceptionMsg = formatError("字节数组为空");
            markFailure(uploadFailureModel, 102, exceptionMsg,
                    true, null, callback);
            AppMethodBeat.o(15397);
            return;
        }

        try {
            UploadManager uploadManager = new UploadManager();
            // A failed reply carries code 102 here. No continuation is passed because there is
            // only one item, so onComplete never fires for byte uploads.
            UpCompletionHandler completionHandler = createCompletionHandler(uploadSuccessModel,
                    uploadFailureModel, 102, callback, null);
            UploadOptions uploadOptions = createUploadOptions(uploadProgressModel, cancelToken, callback);
            uploadManager.put(bytes, fileKey, uploadModel.unifyToken,
                    completionHandler,
                    uploadOptions);
        } catch (Exception e) {
            // An exception while setting up or starting the put goes to onError only. The failure
            // model is not marked.
            e.printStackTrace();
            notifyError(e, callback);
        }
        AppMethodBeat.o(15397);
    }

    @Override
    public void uploadUris(@NonNull String businessType, @NonNull UploadPreModel uploadModel, int fileType,
                           List<Uri> uriList, UploadCallback callback, FlowableEmitter<UploadResult> cancelToken, String fileName) {
        AppMethodBeat.i(15398);
        // With an empty list and no callback, nothing is reported and no local error is logged,
        // because both happen inside this else-if.
        if (!CollectionUtils.isEmpty(uriList)) {
            // The copy is the list that every step shares and shortens. Removing its head leaves
            // the caller's list as it was.
            CopyOnWriteArrayList<Uri> copyURIs = new CopyOnWriteArrayList<>(uriList);
            // One UploadManager is created per batch and passed through every step.
            uploadNextUri(businessType, uploadModel, fileType, new UploadManager(), copyURIs,
                    callback, cancelToken, fileName);
        } else if (callback != null) {
            Exception e = new IllegalArgumentException("QiniuUploadHandler: 文件List为空");
            notifyError(e, callback);
            UploadUtils.reportLocalError(businessType, "文件不可用", "七牛云， 文件List为空");
        }
        AppMethodBeat.o(15398);
    }

    /**
     * 批量上传文件
     *
     * @param businessType 上传文件的业务类型
     * @param uploadModel  公共资源返回的值
     * @param localPaths   要上传的文件路径
     * @param callback     进度、成功、失败、完成、错误的回调
     * @param cancelToken  取消标志位
     */
    @Override
    public void uploadPaths(@NonNull String businessType, @NonNull UploadPreModel uploadModel, int fileType,
                            @NonNull List<String> localPaths, UploadCallback callback,
                            FlowableEmitter<UploadResult> cancelToken, String fileName) {
        AppMethodBeat.i(15396);
        if (!CollectionUtils.isEmpty(localPaths)) {
            CopyOnWriteArrayList<String> copyPaths = new CopyOnWriteArrayList<>(localPaths);
            uploadNextPath(businessType, uploadModel, fileType, new UploadManager(), copyPaths, callback, cancelToken, fileName);
        } else if (callback != null) {
            Exception e = new IllegalArgumentException("QiniuUploadHandler: 文件List为空");
            notifyError(e, callback);
            UploadUtils.reportLocalError(businessType, "文件不可用", "七牛云， 文件List为空");
        }
        AppMethodBeat.o(15396);
    }

    /**
     * Prefixes the source name to a message. For example, formatError("x") returns
     * "QiniuUploadHandler: x".
     */
    public final String formatError(String errorInfo) {
        AppMethodBeat.i(15407);
        String errorFormat = "QiniuUploadHandler: ";
        String result = errorFormat + errorInfo;
        AppMethodBeat.o(15407);
        return result;
    }

    /**
     * A null callback is ignored, so an error is simply dropped when nobody listens.
     */
    public final void notifyError(Throwable throwable, UploadCallback callback) {
        AppMethodBeat.i(15406);
        if (callback != null) {
            callback.onError(throwable);
        }
        AppMethodBeat.o(15406);
    }

    /**
     * Sets the code, the message and the before-upload flag, marks the model as failed, then calls
     * onFailure. When a ResponseInfo is given, it is serialised into an UploadRecordModel attached
     * to the model. If serialising throws, the exception is printed and onFailure still fires from
     * the finally block.
     */
    public final void markFailure(UploadResult uploadFailureModel, int errCode, String errMsg,
                                  boolean uploadBeforeError, ResponseInfo info, UploadCallback callback) {
        AppMethodBeat.i(15405);
        uploadFailureModel.failureCode = errCode;
        uploadFailureModel.failureMessage = errMsg;
        uploadFailureModel.uploadBeforeError = uploadBeforeError;
        uploadFailureModel.isUploadFailed = true;
        if (info != null) {
            try {
                UploadRecordModel record = new UploadRecordModel();
                record.uploadResultInfo = gson.toJson(info);
                uploadFailureModel.setUploadRecordModel(record);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (callback != null) {
                    callback.onFailure(uploadFailureModel);
                }
                AppMethodBeat.o(15405);
            }
        } else {
            if (callback != null) {
                callback.onFailure(uploadFailureModel);
            }
            AppMethodBeat.o(15405);
        }
    }

    /**
     * Copies the parsed reply into the success model. The URL is the host string joined directly
     * to the returned key, so host "H/" and key "k.jpg" give "H/k.jpg". Rotation, width and height
     * go through NumberUtils.toInt, while size, length and persistentId are copied as they are.
     */
    public final void markSuccess(UploadResult uploadSuccessModel, QiniuResult qiniuResult, UploadCallback callback) {
        AppMethodBeat.i(15404);
        uploadSuccessModel.isSuccess = true;
        uploadSuccessModel.uploadBeforeError = false;
        uploadSuccessModel.url = uploadSuccessModel.host + qiniuResult.key;
        uploadSuccessModel.rotation = NumberUtils.toInt(qiniuResult.rotate);
        uploadSuccessModel.remoteFileSize = qiniuResult.size;
        uploadSuccessModel.audioVideoDuration = qiniuResult.length;
        uploadSuccessModel.width = NumberUtils.toInt(qiniuResult.w);
        uploadSuccessModel.height = NumberUtils.toInt(qiniuResult.h);
        uploadSuccessModel.persistentId = qiniuResult.persistentId;
        if (callback != null) {
            callback.onSuccess(uploadSuccessModel);
        }
        AppMethodBeat.o(15404);
    }

    /**
     * Adapts onQiniuComplete to the SDK's completion interface. It captures the models, error
     * code, callback and continuation, so each put reports into its own models.
     */
    public final UpCompletionHandler createCompletionHandler(UploadResult uploadSuccessModel, UploadResult uploadFailureModel,
                                                             int errCode, UploadCallback callback, Runnable continueUpload) {
        AppMethodBeat.i(15401);
        UpCompletionHandler completionHandler = (String key, ResponseInfo info, JSONObject response) -> {
            onQiniuComplete(uploadFailureModel, errCode, callback, uploadSuccessModel, continueUpload, key, info, response);
        };
        AppMethodBeat.o(15401);
        return completionHandler;
    }

    private void onQiniuComplete(UploadResult uploadFailureModel, int errCode, UploadCallback callback,
                                 UploadResult uploadSuccessModel, Runnable continueUpload, String key,
                                 ResponseInfo info, JSONObject response) {
        AppMethodBeat.i(15409);
        // A null ResponseInfo counts as a failure during upload (the before-upload flag is false)
        // with no record attached.
        if (info == null) {
            String exceptionMsg = formatError("七牛上传失败，info==null");
            markFailure(uploadFailureModel, errCode, exceptionMsg, false, null, callback);
        } else {
            // The JSON body is turned into text for Gson; when there is no body, the text stays
            // empty.
            String responseStr = "";
            if (response != null) {
                responseStr = response.toString();
            }
            // Parsing runs before the isOK check, so it runs for failed replies too, even though
            // only the success path reads the result.
            QiniuResult qiniuResult = gson.fromJson(responseStr, qiniuResultType);
            if (info.isOK()) {
                markSuccess(uploadSuccessModel, qiniuResult, callback);
            } else {
                // The SDK's error text follows a fixed marker, and the whole ResponseInfo is
                // attached to the failure as a record.
                markFailure(uploadFailureModel, errCode, "info.isOK() is false ==> " + info.error,
                        false, info, callback);
            }
        }

        // The continuation runs after success and after failure alike, so one rejected file does
        // not stop the rest of the batch.
        if (continueUpload != null) {
            continueUpload.run();
        }
        AppMethodBeat.o(15409);
    }

    /**
     * Builds upload options whose progress handler writes into the given progress model. The
     * cancellation signal is the emitter's isCancelled, so the SDK sees the stream's cancelled
     * state.
     */
    public final UploadOptions createUploadOptions(UploadResult uploadProgressModel,
                                                   FlowableEmitter<UploadResult> cancelToken, UploadCallback callback) {
        AppMethodBeat.i(15402);
        UploadOptions uploadOptions = new UploadOptions(
                null,
                null, false,
                (String key, double percent) -> {
                    AppMethodBeat.i(15408);
                    {
                        // The model is updated on every report, even when the value is outside the
                        // forwarded range.
                        uploadProgressModel.isUploading = true;
                        uploadProgressModel.percent = percent;
                        // For example, a report of 0.0 at the start is stored but not sent, while
                        // 1.0 is sent.
                        if (callback != null && percent > 0.00 && percent <= 1.00) { // 只回调 (0, 1] 范围内的进度
                            callback.onProgress(uploadProgressModel);
                        }
                    }
                    AppMethodBeat.o(15408);
                }, cancelToken::isCancelled);
        AppMethodBeat.o(15402);
        return uploadOptions;
    }

    public final void uploadNextPath(@NonNull String businessType, @NonNull UploadPreModel uploadModel, int fileType,
                                     UploadManager uploadManager, CopyOnWriteArrayList<String> localPaths,
                                     UploadCallback callback, FlowableEmitter<UploadResult> cancelToken, String fileName) {
        AppMethodBeat.i(15400);
        // Each call takes the head of the list, so files go strictly in order, one at a time. An
        // empty list or a cancelled token ends the batch with onComplete, sent only when
        // callback is non-null.
        if (localPaths.size() != 0 && !cancelToken.isCancelled()) {
            // New models for each file keep a later file from overwriting an earlier file's
            // results.
            UploadResult uploadProgressModel = new UploadResult();
            UploadResult uploadSuccessModel = new UploadResult();
            UploadResult uploadFailureModel = new UploadResult();
            // Removing the head from the shared copy is what moves the batch forward; the
            // continuation sees the shorter list.
            String localPath = localPaths.remove(0);
            final String fileKey = getFileKey(uploadModel, fileType, fileName);

            fillModels(uploadModel, fileType, localPath, fileKey, businessType,
                    uploadProgressModel, uploadSuccessModel, uploadFailureModel);

            // Zero is treated as a usable file. Any other value becomes both the failure code and
            // part of the message, so 5 gives "failureCode:5 ,文件不可用".
            int errCode = UploadUtils.checkFileError(localPath);
            if (errCode != 0) {
                String errMsg = "failureCode:" + errCode + " ,文件不可用";
                String exceptionMsg = formatError(errMsg);
                markFailure(uploadFailureModel, errCode, exceptionMsg, true, null, callback);
                // A rejected file makes no network call; the next file is started at once in this
                // same call.
                uploadNextPath(businessType, uploadModel, fileType, uploadManager, localPaths, callback, cancelToken, fileName);
            } else {
                try {
                    // Only a zero errCode reaches this branch, so a failed reply for a path upload
                    // carries code 0.
                    UpCompletionHandler completionHandler = createCompletionHandler(uploadSuccessModel, uploadFailureModel,
                            errCode, callback, () -> {
                                continuePathUpload(businessType, uploadModel, fileType, uploadManager, localPaths,
                                        callback, cancelToken, fileName);
                            });
                    UploadOptions uploadOptions = createUploadOptions(uploadProgressModel, cancelToken, callback);
                    uploadManager.put(localPath, fileKey, uploadModel.unifyToken,
                            completionHandler,
                            uploadOptions);
                } catch (Exception e) {
                    // After a thrown exception, no continuation runs, so the remaining files and
                    // onComplete are not reached; only onError is sent.
                    e.printStackTrace();
                    notifyError(e, callback);
                }
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
        AppMethodBeat.o(15400);
    }

    /**
     * Continuation run by the completion handler; it only forwards to uploadNextPath with the same
     * shared state.
     */
    private void continuePathUpload(String businessType, UploadPreModel uploadModel, int fileType,
                                    UploadManager uploadManager, CopyOnWriteArrayList<String> localPaths,
                                    UploadCallback callback, FlowableEmitter<UploadResult> cancelToken, String fileName) {
        AppMethodBeat.i(15410);
        uploadNextPath(businessType, uploadModel, fileType, uploadManager, localPaths, callback, cancelToken, fileName);
        AppMethodBeat.o(15410);
    }

    public final void uploadNextUri(@NonNull String businessType, @NonNull UploadPreModel uploadModel, int fileType,
                                    UploadManager uploadManager, CopyOnWriteArrayList<Uri> uriList,
                                    UploadCallback callback, FlowableEmitter<UploadResult> cancelToken,
                                    String fileName) {
        AppMethodBeat.i(15399);
        // Same order and stop rule as uploadNextPath: head first, and stop on an empty list or
        // cancellation.
        if (uriList.size() != 0 && !cancelToken.isCancelled()) {
            UploadResult uploadProgressModel = new UploadResult();
            UploadResult uploadSuccessModel = new UploadResult();
            UploadResult uploadFailureModel = new UploadResult();
            Uri uri = uriList.remove(0);
            final String fileKey = getFileKey(uploadModel, fileType, fileName);

            // A URI has no local path, so the empty path is stored and the URI's text goes into
            // uri2String below.
            fillModels(uploadModel, fileType, "", fileKey, businessType,
                    uploadProgressModel, uploadSuccessModel, uploadFailureModel);

            if (null != uri) {
                uploadProgressModel.uri2String = uri.toString();
                uploadSuccessModel.uri2String = uri.toString();
                uploadFailureModel.uri2String = uri.toString();
            }
            // No check is made on the content. Only a null entry fails, with code 102, flagged as
            // happening before upload.
            int errCode = 102;
            if (null == uri) {
                String errMsg = "failureCode:" + errCode + " ,文件不可用";
                String exceptionMsg = formatError(errMsg);
                markFailure(uploadFailureModel, errCode, exceptionMsg, true, null, callback);
                uploadNextUri(businessType, uploadModel, fileType, uploadManager, uriList, callback, cancelToken, fileName);
            } else {
                try {
                    UpCompletionHandler completionHandler = createCompletionHandler(uploadSuccessModel, uploadFailureModel,
                            102, callback, () -> continueUriUpload(businessType, uploadModel, fileType, uploadManager, uriList,
                                    callback, cancelToken, fileName));
                    UploadOptions uploadOptions = createUploadOptions(uploadProgressModel, cancelToken, callback);
                    // The content resolver from the environment's context is passed so the SDK can
                    // read the URI's data.
                    uploadManager.put(uri, EnvironmentService.getInstance().getContext().getContentResolver(),
                            fileKey, uploadModel.unifyToken,
                            completionHandler,
                            uploadOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyError(e, callback);
                }
            }
        } else {
            if (callback != null) {
                callback.onComplete();
            }
        }
        AppMethodBeat.o(15399);
    }


    /**
     * Continuation run by the completion handler; it only forwards to uploadNextUri with the same
     * shared state.
     */
    private void continueUriUpload(String businessType, UploadPreModel uploadModel, int fileType, UploadManager uploadManager,
                                   CopyOnWriteArrayList<Uri> uriList, UploadCallback callback, FlowableEmitter<UploadResult> cancelToken, String fileName) {
        AppMethodBeat.i(15411);
        uploadNextUri(businessType, uploadModel, fileType, uploadManager, uriList, callback, cancelToken, fileName);
        AppMethodBeat.o(15411);
    }

    /**
     * Stamps the same host, path, key, supplier, type, time and business type onto every model
     * passed. uploadDate comes from SystemClock.elapsedRealtime(), which counts milliseconds since
     * boot, not wall-clock time.
     */
    public final void fillModels(UploadPreModel uploadModel, int fileType, String localPath, String fileKey,
                                 String businessType, UploadResult... uploadModels) {
        AppMethodBeat.i(15403);
        for (UploadResult model : uploadModels) {
            model.host = uploadModel.host;
            model.localPath = localPath;
            model.fileKey = fileKey;
            model.supplier = uploadModel.supplier;
            model.fileType = fileType;
            model.uploadDate = SystemClock.elapsedRealtime();
            model.businessType = businessType;
        }
        AppMethodBeat.o(15403);
    }

    /**
     * Delegates to UploadHelper.buildUrl; a fileType outside 1 to 4 gives an empty key.
     */
    @Override
    public String getFileKey(@NonNull UploadPreModel uploadModel, int fileType, String fileName) {
        return UploadHelper.buildUrl(this, uploadModel, fileType, fileName);
    }

    /**
     * Does nothing when expectMd5 is empty. Otherwise the hash is checked on a background thread,
     * and a mismatch is only reported as a local error, never through an UploadCallback.
     */
    @Override
    public void verifyMd5(String expectMd5, String path, String fileKey) {
        UploadHelper.checkMd5Async(this, expectMd5, path, fileKey);
    }
}
