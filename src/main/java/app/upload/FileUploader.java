package app.upload;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.velvatra.fileupload.repository.model.UploadPreModel;
import com.velvatra.fileupload.repository.model.UploadResult;

import io.reactivex.FlowableEmitter;

import java.util.List;

/**
 * @description:上传工具类
 */
public interface FileUploader {

    /**
     * 批量上传list里面的文件<br>
     * 在callback中会回调进度、结果、错误
     *
     * @param businessType 上传文件的业务类型
     * @param uploadModel  上传公共资源响应的数据
     * @param fileType     上传的文件类型,图片，视频，音频等
     * @param localPaths   需要上传的文件的本地路径
     * @param callback     进度，结果，错误回调
     * @param cancelToken  取消标志，如果之前点击了取消就直接返回
     * @param fileName     文件扩展名
     */
    void uploadPaths(@NonNull String businessType, @NonNull UploadPreModel uploadModel,
                     int fileType, @NonNull List<String> localPaths, UploadCallback callback,
                     FlowableEmitter<UploadResult> cancelToken, String fileName);

    /**
     * 批量上传list里面的文件<br>
     * 在callback中会回调进度、结果、错误
     *
     * @param businessType 上传文件的业务类型
     * @param uploadModel  上传公共资源响应的数据
     * @param fileType     上传的文件类型,图片，视频，音频等
     * @param uriList      需要上传的文件列表
     * @param callback     进度，结果，错误回调
     * @param cancelToken  取消标志，如果之前点击了取消就直接返回
     * @param fileName     文件扩展名
     */
    void uploadUris(@NonNull String businessType, @NonNull UploadPreModel uploadModel, int fileType, List<Uri> uriList,
                    UploadCallback callback, FlowableEmitter<UploadResult> cancelToken, String fileName);

    /**
     * 上传字节数组
     *
     * @param businessType 上传文件的业务类型
     * @param uploadModel  上传公共资源响应的数据
     * @param fileType     上传的文件类型,图片，视频，音频等
     * @param bytes        需要上传的文件内容
     * @param callback     进度，结果，错误回调
     * @param cancelToken  取消标志，如果之前点击了取消就直接返回
     * @param fileName     文件扩展名
     */
    void uploadBytes(@NonNull String businessType, @NonNull UploadPreModel uploadModel, int fileType, byte[] bytes,
                     UploadCallback callback, FlowableEmitter<UploadResult> cancelToken, String fileName);

    /**
     * 校验文件md5
     *
     * @param expectMd5 预期md5
     * @param path      上传文件路径
     * @param fileKey   上报错误时使用
     */
    void verifyMd5(String expectMd5, String path, String fileKey);

    /**
     * Object key for one uploaded file, built from the model's prefix and the file type. In
     * QiniuUploader it comes from UploadHelper.buildUrl, which yields "" for an unknown type.
     * Batch uploads call this once per file rather than once per batch.
     */
    String getFileKey(@NonNull UploadPreModel uploadModel, int fileType, String fileName);

}
