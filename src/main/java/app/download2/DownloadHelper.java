/*
 * Downloads a URL into the app's external Downloads folder through DownloadManager. When that
 * download finishes, it installs the file if the result is an APK. download removes any older file
 * of the same name, enqueues the request, stores the returned id and registers receiver for
 * completion broadcasts. receiver uses the stored downloadId and downloadManager to query the row.
 * On success it hands the row to installApk, and on failure it shows a toast. It then unregisters
 * itself once the broadcast's id matches. Each helper tracks one download, so a second download
 * call replaces downloadId.
 */
package app.download2;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.File;

import app.util4.FileUtils2;

import app.toast.ToastUtils2;

import logging.Logger2;

public class DownloadHelper {

    /**
     * Registers and unregisters receiver, so both calls must use this same context.
     */
    public final Context context;
    public final String directory;

    /**
     * Holds the id of the most recent enqueue, and the receiver compares against it.
     */
    public long downloadId;//下载文件ID
    public DownloadManager downloadManager;

    public DownloadHelper(Context context) {
        AppMethodBeat.i(1086);
        this.context = context;
        directory = Environment.DIRECTORY_DOWNLOADS;
        AppMethodBeat.o(1086);
    }

    //删除已存在的同名文件
    public final void deleteExisting(String name) {
        AppMethodBeat.i(1091);
        File file = new File(context.getExternalFilesDir(directory),
                name);
        // Clears an older file of this name so the new download can use the same name in the same
        // folder.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        AppMethodBeat.o(1091);
    }

    public void download(String url, String name) {
        AppMethodBeat.i(1087);
        // An empty URL or name enqueues nothing and registers no receiver.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            AppMethodBeat.o(1087);
            return;
        }
        deleteExisting(name);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        //设置通知栏标题
        request.setNotificationVisibility(1);
        request.setTitle(name);
        // The APK type set here is what lets the receiver's isApkMime check pass for .apk names.
        // Other downloads are never installed.
        if (url.endsWith(".apk") || name.endsWith(".apk")) {
            request.setMimeType("application/vnd.android.package-archive");
        }
        request.setDescription("正在下载");
        request.setVisibleInDownloadsUi(true);
        //设置下载的路径
        request.setDestinationInExternalFilesDir(context, directory, name);
        //获取DownloadManager
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        // Registered on every download call, always with the same receiver instance.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppMethodBeat.o(1087);
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(1080);
            try {

                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                final String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadId);
                // For a missing file or a non-APK type, no install happens. The receiver is still
                // unregistered below when the id matches.
                if (uri != null && ApkInstaller.isApkMime(mimeType)) {
                    // 通过Query检索下载的详细信息
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor c = downloadManager.query(query);
                    try {
                    // An empty cursor means no row for this id, so nothing is done.
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                //下载完成，安装APK
                                installApk(context, c);
                                break;
                            case DownloadManager.STATUS_FAILED:
                                ToastUtils2.showIcon("下载失败");
                                break;
                            default:
                                break;
                        }
                    }
                    } finally {
                        c.close();
                    }
                }
            } catch (Exception e) {
                Logger2.d(e.getMessage());
            }
            //本次下载结束，注销下载广播
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                try {
                    // The catch also covers the case where installApk has already unregistered
                    // this receiver.
                    DownloadHelper.this.context.unregisterReceiver(this);
                } catch (Exception e) {
                    Logger2.d(e.getMessage());
                }
            }
            AppMethodBeat.o(1080);
        }
    };

    //安装apk
    public final void installApk(Context context, Cursor c) {
        AppMethodBeat.i(1089);
        try {
            ApkInstaller.openApk(context, ApkInstaller.getDownloadedUri(c));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注销下载广播
        try {
            this.context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(1089);
    }
}
