/*
 * Helpers for uploaders: choose an uploader implementation for a pre-upload model, build the
 * remote file name from the file type, and check a local file's MD5 in the background.
 */
package app.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.cos.xml.utils.DigestUtils;
import com.velvatra.fileupload.repository.model.UploadPreModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.media3.UploadUtils;

/**
 * @description: 上传相关的工具方法
 */
public final class UploadHelper {

    /**
     * Hashes on a new single-thread executor, so the caller does not wait. A mismatch is only
     * reported through UploadUtils.reportLocalError under fileKey.
     */
    public static void checkMd5Async(final FileUploader uploadHandler, final String expectMd5,
                                     final String path, final String fileKey) {
        if (TextUtils.isEmpty(expectMd5)) {
            // 如果为空那么返回
            return;
        }

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String realMd5;
                    realMd5 = DigestUtils.getMD5(path);
                    if (!TextUtils.equals(expectMd5, realMd5)) {
                        String errorMsg = "腾讯云文件上传过程中发生损坏，文件md5值校验失败";
                        UploadUtils.reportLocalError(fileKey, "文件损坏", errorMsg);
                    }
                } catch (Exception e) {
                    // Hashing failures, such as an unreadable path, are only printed.
                    e.printStackTrace();
                }
            }
        });
        // Shutting down lets the queued task finish and the thread end, so no executor stays alive
        // after the check.
        executorService.shutdown();
    }

    // 按文件类型生成上传的文件名
    public static String buildUrl(FileUploader uploadHandler, UploadPreModel uploadPreModel, int fileType, String fileName) {
        // Types 1 to 4 give image, audio, video and general names; only type 4 uses fileName.
        switch (fileType) {
            case 1:
                return UploadUtils.buildImageFileName(uploadPreModel.prefix);
            case 2:
                return UploadUtils.buildAudioFileName(uploadPreModel.prefix);
            case 3:
                return UploadUtils.buildVideoFileName(uploadPreModel.prefix);
            case 4:
                return UploadUtils.buildUploadFileName(uploadPreModel.prefix, fileName);
        }
        return "";
    }

    // 已经确定了只有 7牛   COS 的上传方法。
    public static FileUploader createHandler(@NonNull UploadPreModel model) {
        // isQiniu is checked first, so a model for which both checks are true gets the Qiniu
        // uploader.
        if (model.isQiniu()) {
            return new QiniuUploader();
        } else if (model.isTencent()) {
            return new TencentUploadHandler();
        } else {
            // 默认返回七牛
            return new QiniuUploader();
        }
    }
}
