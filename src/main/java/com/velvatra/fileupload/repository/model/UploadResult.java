package com.velvatra.fileupload.repository.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

/**
 * Identity rests on fileKey alone. Changing fileKey after putting a result into a HashSet or
 * HashMap leaves it filed under the old hash.
 */
public class UploadResult implements Serializable {
    /**
     * 文件地址为空
     */
    public static final int FAILURE_FILEPATHEMPTY = 101;
    /**
     * 文件找不到
     */
    public static final int FAILURE_FILENOTEXIST = 102;
    /**
     * 文件读取失败
     */
    public static final int FAILURE_FILENOTCANREAD = 103;
    /**
     * 读取到的文件为空文件
     */
    public static final int FAILURE_FILESIZEZERO = 104;

    /**
     * 是否上传成功
     */
    public boolean isSuccess;
    /**
     * 上传成功，返回的完整 url
     */
    @Nullable
    public String url = "";
    /**
     * 资源的本地路径
     */
    @Nullable
    public String localPath = "";
    /**
     * 文件大小
     */
    public long size;
    /**
     * 音频/视频的总时长
     */
    public long duration;
    /**
     * 失败的原因
     */
    @Nullable
    public String failureMessage = "";
    /**
     * 失败的错误码
     */
    public int failureCode;
    /**
     * 上传进度
     */
    public double percent = 0;
    /**
     * 标识上传的文件的唯一字符串
     */
    @Nullable
    public String fileKey = "";
    public boolean uploadBeforeError = false;
    /**
     * 上传的图片的宽
     */
    public int width;
    /**
     * 上传的图片的高
     */
    public int height;

    /**
     * 上传的图片的旋转角度
     */
    public int rotation;

    /**
     * 上传的音频/视频的总时长
     */
    public String audioVideoDuration;

    /**
     * 视频的总时长
     */
    public String videoDuration;
    /**
     * 文件的上传后大小
     */
    public String remoteFileSize;
    /**
     * 持久化id
     */
    @Nullable
    public String persistentId;
    /**
     * 远端渠道平台：
     * tencent : 腾讯
     * qiniu : 七牛
     */
    @Nullable
    public String supplier;
    public String uri2String;
    /**
     * 域名
     */
    public String host;
    /**
     * 上传时间
     */
    public long uploadDate;
    /**
     * 业务类型
     */
    public String businessType;
    public int fileType;

    /**
     * 是否正在上传
     */
    public boolean isUploading;

    /**
     * 是否上传失败
     */
    public boolean isUploadFailed;

    @Override
    public boolean equals(Object o) {
        AppMethodBeat.i(15443);
        // instanceof also rejects null and accepts subclasses. Every other field, including url
        // and isSuccess, is ignored in the comparison.
        if(!(o instanceof UploadResult)){
            AppMethodBeat.o(15443);
            return false;
        }else{
            UploadResult result=(UploadResult)o;
            // Two null keys count as equal, which matches hashCode giving both of them 1.
            boolean equals = TextUtils.equals(fileKey, result.fileKey);
            AppMethodBeat.o(15443);
            return equals;
        }

    }

    /**
     * Not part of equals, hashCode or toString.
     */
    private UploadRecordModel uploadRecordModel;

    public void setUploadRecordModel(UploadRecordModel model){
       this.uploadRecordModel=model;
    }

    public UploadRecordModel getUploadRecordModel(){
        return uploadRecordModel;
    }

    @Override
    public int hashCode() {
        AppMethodBeat.i(15445);
        // Example: fileKey "a" hashes to 97, so the result is 31 * 1 + 97 = 128. A null fileKey
        // leaves the result at 1.
        int result = 1;
        if (fileKey != null) {
            result = 31 * result + fileKey.hashCode();
        }
        AppMethodBeat.o(15445);
        return result;
    }

    @Override
    public String toString() {
        // Only the fields listed here appear in the output. uri2String, host, the duration
        // strings, remoteFileSize, isUploading, isUploadFailed and the record model are left out.
        AppMethodBeat.i(15442);
        final StringBuilder sb = new StringBuilder();
        sb.append("UploadResult{");
        sb.append("isSuccess=").append(isSuccess);
        sb.append(", url='").append(url).append('\'');
        sb.append(", localPath='").append(localPath).append('\'');
        sb.append(", size=").append(size);
        sb.append(", duration=").append(duration);
        sb.append(", failureMessage='").append(failureMessage).append('\'');
        sb.append(", percent=").append(percent);
        sb.append(", fileKey='").append(fileKey).append('\'');
        sb.append(", uploadBeforeError=").append(uploadBeforeError);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append(", rotation='").append(rotation).append('\'');
        sb.append(", persistentId='").append(persistentId).append('\'');
        sb.append(", supplier='").append(supplier).append('\'');
        sb.append(", uploadDate=").append(uploadDate);
        sb.append(", businessType='").append(businessType).append('\'');
        sb.append(", fileType=").append(fileType);
        sb.append('}');
        AppMethodBeat.o(15442);
        return sb.toString();
    }
}
