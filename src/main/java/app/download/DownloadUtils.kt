/*
 * Wraps the system DownloadManager for app updates. enqueueUpdate starts a download from an
 * UpdaterConfig, and the other methods query its status, local URI, file or content URI by
 * download id. Every query goes through one cached DownloadManager. The file and URI lookups
 * choose a strategy by API level: below M they use the manager's own URI, from M up to N the
 * COLUMN_LOCAL_URI string, and from N on a path in the public downloads directory.
 */
package app.download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.velvatra.android.gray.component.UpdaterConfig
import com.velvatra.environment.EnvironmentService
import app.calmelor.CalmelorMonitor
import app.util4.FileUtils2
import java.io.File

/**
 * Download相关的辅助类
 */
class DownloadUtils {

    companion object {

        /**
         * Filled lazily by getSystemDownloadManager. It is taken from the application context, so
         * the cache holds no activity.
         */
        var downloadManager: DownloadManager? = null

        fun getSystemDownloadManager(context: Context): DownloadManager {
            if (downloadManager == null) {
                downloadManager = context.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            }

            return downloadManager as DownloadManager
        }

        /**
         * Returns the COLUMN_LOCAL_URI string of the download's row. It returns null when the
         * query yields no cursor, when there is no row, or when reading throws.
         */
        fun getLocalUri(context: Context, downloadId: Long): String? {
            val query = DownloadManager.Query().setFilterById(downloadId)

            val cursor = getSystemDownloadManager(context).query(query)

            cursor?.let {
                runCatching {
                    if (cursor.moveToFirst()) {
                        // The return leaves the whole function from inside the inline runCatching
                        // lambda, so apply closes the cursor first. The close after the block
                        // covers the no-row and exception paths.
                        return cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI)).apply {
                            cursor.close()
                        }
                    }
                }.exceptionOrNull()
            }

            cursor?.close()

            return null
        }

        /**
         * Below M this uses the manager's URI, from M up to N it parses the local URI, and from N
         * on it builds a FileProvider URI. The N branch ignores downloadId and depends only on
         * fileName.
         */
        fun getDownloadUri(context: Context, downloadId: Long, fileName: String?): Uri? {
            val sdk = Build.VERSION.SDK_INT

            val uri = if (sdk < Build.VERSION_CODES.M) {
                getSystemDownloadManager(context).getUriForDownloadedFile(downloadId)
            } else if (sdk < Build.VERSION_CODES.N) {
                val localUri = getLocalUri(context, downloadId)
                if (!TextUtils.isEmpty(localUri)) Uri.parse(localUri) else null
            } else {
                // The authority must match a FileProvider declared as packageName plus
                // ".fileprovider", and the file must lie in a path that provider exposes;
                // otherwise getUriForFile throws.
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".fileprovider",
                    File(FileUtils2.getPublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
                )
            }

            return uri
        }

        /**
         * Returns a DownloadManager STATUS_* value, or -1 when there is no cursor or no row for
         * the id.
         */
        fun getDownloadStatus(context: Context, downloadId: Long): Int {
            val query = DownloadManager.Query().setFilterById(downloadId)

            val cursor = getSystemDownloadManager(context).query(query)

            cursor?.let {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    }
                } finally {
                    // Runs after the status is read, so the cursor is closed on the success,
                    // no-row and exception paths.
                    cursor.close()
                }
            }

            return -1
        }

        fun isExternalStorageMounted(): Boolean {
            return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

        /**
         * Uses the same API split as getDownloadUri. Below N the path comes from the manager's
         * record for the id. From N on, the File is built from appName alone and returned without
         * checking that it exists.
         */
        fun getDownloadedFile(context: Context, downloadId: Long, appName: String?): File? {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val uri = getSystemDownloadManager(context).getUriForDownloadedFile(downloadId)
                val path = uri?.path
                if (uri != null && !TextUtils.isEmpty(path)) File(path) else null
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val downloadFolder = File(FileUtils2.getPublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName)
                downloadFolder
            } else {
                val localUri = getLocalUri(context, downloadId)
                if (!TextUtils.isEmpty(localUri)) {
                    val path = Uri.parse(localUri)?.path
                    if (!TextUtils.isEmpty(path)) File(path) else null
                } else {
                    null
                }
            }
        }


        /**
         * 使用downloadManager进行下载
         */
        fun enqueueUpdate(updaterConfig: UpdaterConfig?): Long {
            // Returns the new download id. It returns -1 when the config or its fileUrl is
            // missing, when external storage is not mounted, or when setting the destination or
            // enqueuing throws.
            if (updaterConfig == null) return -1

            val uri = updaterConfig.fileUrl
            if (TextUtils.isEmpty(uri)) return -1
            val request = DownloadManager.Request(Uri.parse(uri))
            //设置在什么网络情况下进行下载
            request.setAllowedNetworkTypes(updaterConfig.allowedNetworkTypes)
            //设置漫游状态下是否可以下载
            request.setAllowedOverRoaming(updaterConfig.isAllowedOverRoaming)
            if (updaterConfig.isCanMediaScanner) {
                //表示允许MediaScanner扫描到这个文件，默认不允许。
                request.allowScanningByMediaScanner()
            }
            //设置下载时通知栏的显示方式
            request.setNotificationVisibility(updaterConfig.isNotificationVisibility)
            //设置是否在下载界面中显示
            request.setVisibleInDownloadsUi(updaterConfig.isShowDownloadUI)

            // The destination is the app's external files downloads directory, so nothing is
            // enqueued when that storage is not mounted.
            if (isExternalStorageMounted()) {
                try {
                    request.setDestinationInExternalFilesDir(
                        EnvironmentService.getInstance().context,
                        Environment.DIRECTORY_DOWNLOADS,
                        updaterConfig.filename
                    )
                } catch (e: Exception) {
                    CalmelorMonitor.reportError(
                        "FileDownloadManager",
                        "setDestinationInExternalFilesDir",
                        e.message!!
                    )
                    return -1
                }

                request.setTitle(updaterConfig.title)
                request.setDescription(updaterConfig.description)

                // Stays -1 unless enqueue succeeds. An exception from enqueue or from saving the
                // id also returns -1.
                var id = -1L
                try {
                    val downloadManager = getSystemDownloadManager(updaterConfig.getContext())
                    id = downloadManager.enqueue(request)
                    // Saves the id under the file name through the other DownloadUtils class. That
                    // class is named in full because its simple name clashes with this one.
                    app.update.DownloadUtils.saveDownloadId(updaterConfig.filename, id)
                } catch (e: Exception) {
                    return -1
                }

                return id
            }

            return -1
        }
    }
}
