package app.upload;

import com.velvatra.fileupload.repository.model.UploadResult;

/**
 * @description:上传回调
 */
public interface UploadCallback {

    /**
     * 上传成功
     *
     * @param result UploadResult
     */
    void onSuccess(UploadResult result);

    /**
     * 上传失败
     *
     * @param result UploadResult
     */
    void onFailure(UploadResult result);

    /**
     * 上传进度
     *
     * @param result UploadResult
     */
    void onProgress(UploadResult result);

    /**
     * 上传完成
     */
    void onComplete();

    /**
     * 上传发生错误
     *
     * @param throwable Throwable
     */
    void onError(Throwable throwable);

}
