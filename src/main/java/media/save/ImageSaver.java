/*
 * Copies a readable image file into the device's shared media and returns an AsyncResult that
 * later carries the saved name or path, or an error. saveImageWithPermission first checks that the
 * activity is alive, then asks for storage permission. On grant it takes the MediaStore route when
 * both the app target and the running system are at least API 30. Otherwise it copies into a
 * public folder named after the app label. Both routes run on AsyncExecutor, read the file's first
 * bytes to choose GIF or JPEG, and name the file from the current time in milliseconds.
 */
package media.save;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.velvatra.environment.EnvironmentService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import lifecycle.AppLifecycleManager;
import logging.Logger;
import app.permission4.StoragePermissionHelper;
import app.thread.AsyncExecutor;

/**
 * 保存图片到本地
 */
public class ImageSaver {


    /**
     * 申请存储权限
     *
     * @param activity 当前页面
     * @param file 缓存文件
     * @return AsyncResult<String> 结果集,存储的文件地址
     */
    public static AsyncResult<String> saveImageWithPermission(Activity activity, final File file) {
        // Uses the default async mode, so callbacks go through ExecutorHolder.executor.
        final AsyncResult<String> result = new AsyncResult<>();
        // A finished or destroyed activity fails immediately, before any permission request. The
        // error is held until a callback is attached.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            result.setError(new IllegalArgumentException("activity is null or not alive"));
            return result;
        }

        // The second callback handles denial by recording an IllegalArgumentException on the same
        // result.
        StoragePermissionHelper.requestStoragePermissionWithOptions(true, activity, () -> {
            if (isTargetingAndroidR()) {
                saveToMediaStore(result, file);
            }
            else {
                saveToPublicDir(result, file);
            }
        }, () -> result.setError(new IllegalArgumentException("No storage permissions")));
        return result;
    }

    /**
     * 保存图片，从 AppLifecycleManager 获取当前 TopActivity
     *
     * @param file 缓存文件
     * @return AsyncResult<String> 结果集,存储的文件地址
     */
    public static AsyncResult<String> saveFromTopActivity(File file) {
        // The top activity may be null, which saveImageWithPermission turns into an error result.
        return saveImageWithPermission(AppLifecycleManager.getInstance().getTopActivity(), file);
    }

    /**
     * 保存图片，在 targetVersion >=30 && androidVersion >=30 时使用此方法
     *
     * @param file 缓存文件
     */
    public static AsyncResult<String> saveToMediaStore(final AsyncResult<String> result, final File file) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A missing or unreadable file sets an error without inserting any MediaStore row.
                if (canReadFile(file)) {
                    String type = "image/jpeg";
                    String suffix = "jpg";
                    boolean isGifFormat = isGifFile(Uri.fromFile(file));
                    if (isGifFormat) {
                        type = "image/gif";
                        suffix = "gif";
                    }
                    // The display name is the current time in milliseconds plus .jpg or .gif.
                    String fileName = System.currentTimeMillis() + "." + suffix;
                    ContentValues contentValues = new ContentValues();
                    // 设置文件名称
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    //设置为图片
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
                    // RELATIVE_PATH exists only from API 29 (Android Q), so older systems leave it
                    // out.
                    if (isScopedStorageSupported()){
                        //设置为 DCIM 路径
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                    }

                    ContentResolver contentResolver = EnvironmentService.getInstance().getContext()
                            .getContentResolver();

                    // insert returns null when no row can be created, which ends in the "File uri
                    // is null" error.
                    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    if (uri != null) {
                        InputStream is = null;
                        OutputStream os = null;
                        try {
                            is = new FileInputStream(file);
                            BufferedInputStream bis = new BufferedInputStream(is);
                            //将文件写入相册
                            os = contentResolver.openOutputStream(uri);
                            if (os != null){
                                // Copies in 1024-byte chunks until read returns -1 at the end of
                                // the stream, flushing after each chunk.
                                byte[] buffer = new byte[1024];
                                BufferedOutputStream bos = new BufferedOutputStream(os);
                                int len = bis.read(buffer);
                                while (len >= 0) {
                                    bos.write(buffer, 0, len);
                                    bos.flush();
                                    len = bis.read(buffer);
                                }
                                //写入后关闭可以保存成功
                                bos.close();
                            }else {
                                result.setError(new IllegalArgumentException("contentResolver.openOutputStream is null"));
                            }
                            //关闭输入流
                            bis.close();
                            // The result is the display name rather than a path, and it is set
                            // only when an output stream was opened.
                            if (os != null) {
                                result.setResult(fileName);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            result.setError(e);
                        } finally {
                            // The streams are closed again here so they are released on
                            // IOException. Closing a stream that is already closed has no effect.
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        result.setError(new IllegalArgumentException("File uri is null"));
                    }
                } else {
                    result.setError(new IllegalArgumentException("File can't Read"));
                }
            }
        });
        return result;
    }

    /**
     * 保存图片到公共文件夹
     *
     * @param file 缓存文件
     */
    public static AsyncResult<String> saveToPublicDir(final AsyncResult<String> result, final File file) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (canReadFile(file)) {
                    String suffix = ".jpg";
                    boolean isGifFormat = isGifFile(Uri.fromFile(file));
                    if (isGifFormat) {
                        suffix = ".gif";
                    }
                    //外部存储的公共文件夹
                    File dir = new File(Environment.getExternalStorageDirectory(), getAppName());
                    // The folder is the app label from getAppName under the external storage root.
                    // mkdir creates only that single level.
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    String filePath = dir.getAbsolutePath() + File.separator
                            + System.currentTimeMillis() + suffix;
                    if (copyFileTo(file.getAbsolutePath(), filePath)) {
                        result.setResult(filePath);
                    } else {
                        result.setError(new IOException("Copy file error,May be file can't read,Please confirm whether you have storage permissions"));
                    }
                    //通知系统相册刷新
                    EnvironmentService.getInstance().getContext().sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + filePath)));
                } else {
                    result.setError(new IllegalArgumentException("File can't Read"));
                }
            }
        });
        return result;
    }

    /**
     * @param srcFile 源文件
     * @param desFile 目标文件
     * @return boolean 是否复制成功
     */
    public static boolean copyFileTo(String srcFile, String desFile) {
        // Copies with a single transferFrom of the source's size. Any exception, such as a missing
        // source or an unwritable destination, prints the stack trace and returns false, and
        // errors on close are ignored.
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(new File(srcFile)).getChannel();
            outChannel = new FileOutputStream(new File(desFile)).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 判断文件是否可以读取
     *
     * @param file 文件
     * @return boolean
     */
    public static boolean canReadFile(File file) {
        // Null, missing and unreadable files all return false.
        return file != null && file.exists() && file.canRead();
    }


    /**
     * 获取 App 名称
     *
     * @return String
     */
    public static String getAppName() {
        // This fallback label is kept when the package lookup throws NameNotFoundException.
        String appName = "sampleapp";
        try {
            Context context = EnvironmentService.getInstance().getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),0);
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                appName = applicationInfo.loadLabel(pm).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }


    /**
     * 是否是分区存储
     */
    public static boolean isScopedStorageSupported(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 是否是 GIF 图片
     * @param uri 文件路径
     * @return boolean
     */
    public static boolean isGifFile(Uri uri){
        boolean isGif = false;
        InputStream is = null;
        try {
            is = EnvironmentService.getInstance().getContext().getContentResolver().openInputStream(uri);
            // GIF data begins with the ASCII bytes GIF, so the first three bytes are compared
            // case-insensitively. Reading fewer than three bytes, or any failure to open the
            // stream, yields false.
            byte[] header = new byte[3];
            int length = is.read(header, 0, header.length);
            if (length == 3) {
                String type = new String(header);
                if (type.equalsIgnoreCase("gif")) {
                    isGif = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        }
        return isGif;
    }

    /**
     * 判断是否同时满足 targetVersion >=30 && androidVersion >=30
     */
    public static boolean isTargetingAndroidR(){
        // Both conditions are needed: the app's targetSdkVersion and the running SDK must each be
        // at least 30.
        return EnvironmentService.getInstance().getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

}
