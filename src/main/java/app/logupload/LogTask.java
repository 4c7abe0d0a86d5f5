/*
 * Base for log collection jobs: each subclass names its zip file and lists the log files or
 * directories to include. The constructor reads remark, traceId and businessId from the config
 * JSON and fixes zipPath in the external files directory. upload() checks that there is at least
 * one non-empty path, then on a shared single-thread executor rebuilds the zip, sends it with
 * LogUploader and, after a storage upload succeeds, reports the file key with its metadata. The
 * zip is deleted once that report returns, whether it succeeds or fails.
 */
package app.logupload;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.bean.ResponseResult;
import com.elralix.net.lift.ResultSubscriber;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.fileupload.repository.model.UploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;

import common.UploadResultSubscriber;

public abstract class LogTask {
    /**
     * Static, so it is shared by every LogTask subclass: zips are built one at a time, in the
     * order upload() was called.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public JSONObject config;
    public String remark;
    public String traceId;
    public String businessId;
    public String zipPath;

    /**
     * getZipName is called here, inside the super constructor, before subclass field initializers
     * run, so overrides must not depend on subclass fields.
     */
    public LogTask(JSONObject config) {
        this.config = config;
        this.remark = parseRemark();
        this.traceId = parseTraceId();
        this.businessId = parseBusinessId();
        // For example, NimLogTask yields "<external files dir>/_nimLog.zip"; the same path is
        // reused on every run of that task type.
        zipPath = EnvironmentService.getInstance().getContext().getExternalFilesDir(null) + File.separator + getZipName();
    }

    public abstract String getZipName();

    public abstract List<String> getLogPaths();

    /**
     * A missing file is a no-op, and the result of delete() is not checked.
     */
    public final void deleteFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        Log.e("Logan", "deleteFile lengnth" + file.length());
        file.delete();
        Log.e("Logan", "deleteFile success=");
    }

    public String parseBusinessId() {
        String businessId = "";
        try {
            // Any exception, such as a null config, leaves the result as the empty string.
            businessId = config.getString("businessId");
        } catch (Exception e) {
            Log.e("Logan", "businessId null");
        }
        return businessId;
    }

    public String parseLogDate() {
        String logDate = "";
        try {
            // monitorTime holds a JSON array in string form, and only its first element is used:
            // '["a","b"]' gives "a"; a missing or unparsable value gives "".
            String monitorTime = JSON.parseArray(config.getString("monitorTime")).getString(0);
            return monitorTime;
        } catch (Exception e) {
            Log.e("Logan", "loadLogDate jsonObject null");
            return logDate;
        }
    }

    public String parseRemark() {
        String remark = "";
        try {
            remark = config.getString("remark");
        } catch (Exception e) {
            Log.e("Logan", "remark null");
            return remark;
        }
        return remark;
    }

    public String parseTraceId() {
        String traceId = "";
        try {
            traceId = config.getString("traceId");
        } catch (Exception e) {
            Log.e("Logan", "remark null");
            return traceId;
        }
        return traceId;
    }


    //日志上传主流程 压缩 上传 后端上报
    public void upload() {
        // Checked on the caller's thread before anything is queued; getLogPaths is evaluated again
        // inside the task.
        if (!hasLogPaths()) {
            Log.e("Logan", "uploadLog path null");
            return;
        }

        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // Every exit from run() calls AppMethodBeat.o with the same number as this
                        // i call, including the early return below.
                        AppMethodBeat.i(20339);
                        String zipName = getZipName();
                        if (TextUtils.isEmpty(zipName)) {
                            Log.e("Logan", "logname  null");
                            AppMethodBeat.o(20339);
                            return;
                        }
                        // Clears any archive left by an earlier run under the same name before the
                        // zip is rebuilt.
                        deleteFile(zipPath);
                        // zipFiles logs and swallows its errors, so the archive can be partial or
                        // missing; uploadFile then returns without any callback when the file does
                        // not exist.
                        zipFiles(getLogPaths(), zipPath);
                        File zipFile = new File(zipPath);
                        LogUploader uploader = new LogUploader();
                        uploader.uploadFile(zipFile, ".zip", new UploadResultSubscriber() {
                            @Override
                            public void onUploadSucceeded(UploadResult result) {
                                AppMethodBeat.i(20338);
                                Log.e("Logan", "onSingleFileUploadSuccess :" + result.toString());
                                // The log date is parsed at report time, and useBackCamera is
                                // always "false" for these tasks.
                                uploader.uploadLog(result.fileKey, zipFile.length(), traceId, parseLogDate(), remark, businessId, "false",
                                        new ResultSubscriber<String>() {
                                            @Override
                                            public void onError(@NotNull Throwable throwable) {
                                                AppMethodBeat.i(20337);
                                                super.onError(throwable);
                                                Log.e("Logan", "上报nim error");
                                                // The zip is deleted after both a failed and a
                                                // successful report; after a failed storage upload
                                                // it stays on disk until the next run of this task
                                                // clears it.
                                                deleteFile(zipPath);
                                                AppMethodBeat.o(20337);
                                            }

                                            @Override
                                            public void onSuccess(@NotNull ResponseResult<String> response) {
                                                AppMethodBeat.i(20336);
                                                super.onSuccess(response);
                                                Log.e("Logan", "上报nim success=" + response.getCode()
                                                        + " msg :" + response.getMsg() + " mcode: " + response.getMCode() + " data: " + response.getData());
                                                deleteFile(zipPath);
                                                AppMethodBeat.o(20336);
                                            }
                                        });
                                AppMethodBeat.o(20338);
                            }

                            @Override
                            public void onUploadFailed(UploadResult result) {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }
                        });
                        AppMethodBeat.o(20339);
                    }
                }
        );
    }

    /**
     * Returns true only for a non-null, non-empty list with at least one non-empty entry; for
     * example, ["", null] gives false.
     */
    public boolean hasLogPaths() {
        List<String> paths = getLogPaths();
        if (getLogPaths() == null || getLogPaths().isEmpty()) {
            return false;
        }

        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                return true;
            }
        }
        return false;
    }

    public void addFileToZip(File file, ZipOutputStream zos) {
        try {
            // Missing files and directories are skipped, so only direct children of a listed
            // directory are ever archived.
            if (!file.exists() || file.isDirectory()) {
                return;
            }
            // Each entry takes only the bare file name, so two files with the same name from
            // different folders collide; ZipOutputStream then throws a ZipException for the
            // duplicate, which is logged here, and that file is skipped.
            ZipEntry entry = new ZipEntry(file.getName());
            try (FileInputStream fis = new FileInputStream(file)) {
                zos.putNextEntry(entry);
                byte[] buffer = new byte[4096];
                int bytesRead;
                // Copies in 4 KB chunks until read returns -1 at end of file.
                while ((bytesRead = fis.read(buffer)) != -1) {
                    zos.write(buffer, 0, bytesRead);
                }
                zos.closeEntry();
            }
        } catch (Exception e) {
            Log.e("Logan", "zip error:" + e.getMessage());
        }
    }

    public void zipFiles(List<String> files, String zipFilePath) {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(zipFilePath)))) {
            for (String path : files) {
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }

                if (file.isDirectory()) {
                    // Only the directory's immediate entries are passed on; addFileToZip ignores
                    // any nested directories.
                    for (File f : file.listFiles()) {
                        addFileToZip(f, zos);
                    }
                } else {
                    if (file.isFile()) {
                        addFileToZip(file, zos);
                    }
                }
            }
            // finish() writes the zip's central directory, without which the archive cannot be
            // read.
            zos.finish();
            zos.close();
        } catch (Exception e) {
            // Any exception ends the loop early, so paths after the failing one are not added.
            Log.e("Logan", "zipFolder error:" + e.getMessage());
        }
    }
}
