/*
 * Static helpers for the upload path. checkFileError runs the local checks in a fixed order and
 * describeFileError turns the resulting codes into messages. The build*FileName methods make a
 * unique object key from a prefix and a random UUID. The report* methods send an error to
 * CalmelorMonitor under scene "Upload", with the stage as the event name.
 */
package app.media3;

import android.os.Looper;
import android.text.TextUtils;

import com.velvatra.fileupload.repository.model.UploadResult;

import java.io.File;
import java.util.UUID;

import app.calmelor.CalmelorMonitor;

/**
 * Upload helpers: the local checks a file must pass before it is sent, the object keys uploads are
 * stored under (the token's prefix plus a random name), and the error reports of each upload
 * stage.
 */
public class UploadUtils {
    private static final String SCENE = "Upload";

    public static boolean isMainThread() {
        // On a thread without a Looper, myLooper() is null, so this returns false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 0 when the file can be uploaded, else one of the UploadResult.FAILURE_* codes.
     */
    public static int checkFileError(String path) {
        // The checks run in order and the first failure wins. A directory passes the exists check
        // and then fails at isFile, so it is reported as not readable.
        if (TextUtils.isEmpty(path)) {
            return UploadResult.FAILURE_FILEPATHEMPTY;
        }
        File file = new File(path);
        if (!file.exists()) {
            return UploadResult.FAILURE_FILENOTEXIST;
        }
        if (!file.isFile() || !file.canRead()) {
            return UploadResult.FAILURE_FILENOTCANREAD;
        }
        if (file.length() == 0) {
            return UploadResult.FAILURE_FILESIZEZERO;
        }
        return 0;
    }

    public static String describeFileError(int code) {
        switch (code) {
            case UploadResult.FAILURE_FILEPATHEMPTY:
                return "文件路径为空";
            case UploadResult.FAILURE_FILENOTEXIST:
                return "文件不存在";
            case UploadResult.FAILURE_FILENOTCANREAD:
                return "文件不可读";
            case UploadResult.FAILURE_FILESIZEZERO:
                return "文件大小为0";
            default:
                // Any code other than the four file-check codes comes back as "failureCode:"
                // followed by the number.
                return "failureCode:" + code;
        }
    }

    public static String buildImageFileName(String prefix) {
        // A null prefix becomes empty, so the key is then just a random UUID followed by ".jpg".
        return nullToEmpty(prefix) + UUID.randomUUID() + ".jpg";
    }

    public static String buildAudioFileName(String prefix) {
        return nullToEmpty(prefix) + UUID.randomUUID() + ".aac";
    }

    public static String buildVideoFileName(String prefix) {
        return nullToEmpty(prefix) + UUID.randomUUID() + ".mp4";
    }

    public static String buildUploadFileName(String prefix, String fileName) {
        // With fileName "a.png", the key ends in "<uuid>_a.png". A null or empty name leaves only
        // the prefix and the UUID, with no extension.
        return nullToEmpty(prefix) + UUID.randomUUID() + (TextUtils.isEmpty(fileName) ? "" : "_" + fileName);
    }

    public static void reportTokenError(String businessType, String title, String message) {
        // title and message are joined as "title: message", and businessType is passed as the last
        // argument.
        CalmelorMonitor.INSTANCE.logError(SCENE, "TokenError", title + ": " + message, businessType);
    }

    public static void reportLocalError(String businessType, String title, String message) {
        CalmelorMonitor.INSTANCE.logError(SCENE, "LocalError", title + ": " + message, businessType);
    }

    public static void reportQiniuUploadFail(String businessType, String title, String message) {
        CalmelorMonitor.INSTANCE.logError(SCENE, "QiniuUploadFail", title + ": " + message, businessType);
    }

    public static void reportTencentUploadFail(String businessType, String title, String message) {
        CalmelorMonitor.INSTANCE.logError(SCENE, "TencentUploadFail", title + ": " + message, businessType);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
