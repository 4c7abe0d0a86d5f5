/*
 * Tracks and installs an update APK fetched through the system download manager. A download id is
 * kept per key in SPCacheService, with -1 meaning none. getConfigDownloadId only enqueues and
 * returns the id, so the id has to be passed to saveDownloadId before isDownloadReady can find it.
 * isDownloadReady accepts a stored download only if its file holds a newer build of this same app,
 * and otherwise clears finished downloads. openApk hands the resolved URI to the package
 * installer.
 */
package app.update

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.cache.SPCacheService
import app.download.DownloadUtils as DownloadHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.gray.component.UpdaterConfig
import com.velvatra.environment.EnvironmentService
import java.io.File

class DownloadUtils {

    companion object {

        /**
         * Package of the system downloads provider, used both for the enabled-state check and for
         * the settings screen.
         */
        private const val PACKAGE_DOWNLOADS = "com.android.providers.downloads"

        /**
         * Resolves the URI through DownloadHelper from the id and name. When no URI comes back,
         * nothing is launched and the caller gets no signal.
         */
        fun installDownloadedApk(context: Context, downloadId: Long, apkName: String?) {
            AppMethodBeat.i(14974)
            val uri = DownloadHelper.getDownloadUri(context, downloadId, apkName)
            if (uri != null) {
                openApk(context, uri)
            }
            AppMethodBeat.o(14974)
        }

        fun getSavedDownloadId(key: String?): Long {
            AppMethodBeat.i(14979)
            // -1 is returned when nothing is stored under the key, which is the same sentinel
            // saveDownloadId writes to clear an entry.
            val downloadId = SPCacheService.getInstance().get(key, -1L)
            val result = downloadId as Long
            AppMethodBeat.o(14979)
            return result
        }

        /**
         * Uses ACTION_VIEW with the APK MIME type so the package installer takes the URI, and
         * NEW_TASK lets a non-Activity context start it. Any exception, such as no matching
         * activity, is printed and swallowed.
         */
        fun openApk(context: Context, uri: Uri) {
            AppMethodBeat.i(14975)
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // From Android N the receiving installer is also granted access to the URI, which
                // it needs to read a content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            AppMethodBeat.o(14975)
        }

        /*
        * 当前下载器是否可用
        * */
        fun isDownloadManagerEnabled(context: Context): Boolean {
            AppMethodBeat.i(14977)
            try {
                val packageManager = context.packageManager
                val enabledSetting =
                    packageManager.getApplicationEnabledSetting(PACKAGE_DOWNLOADS)
                if (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                ) {
                    AppMethodBeat.o(14977)
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppMethodBeat.o(14977)
                return false
            }

            AppMethodBeat.o(14977)
            return true
        }

        /**
         * MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which
         * are the ones an implicit startActivity can reach.
         */
        fun canResolveIntent(context: Context, intent: Intent): Boolean {
            AppMethodBeat.i(14976)
            val resolveInfo =
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            val canResolved = !resolveInfo.isEmpty()
            AppMethodBeat.o(14976)
            return canResolved
        }

        /**
         * Returns true only when an id is stored under appName, its file exists and isApkNewer
         * accepts the file. Example: the file is gone and the status is STATUS_SUCCESSFUL, so the
         * download is removed and the id reset to -1, and the next call returns false at once.
         */
        fun isDownloadReady(context: Context, appName: String?): Boolean {
            AppMethodBeat.i(14973)
            val downloadId: Long = getSavedDownloadId(appName)
            if (downloadId == -1L) {
                AppMethodBeat.o(14973)
                return false
            }
            val helper = DownloadHelper
            val file: File? = helper.getDownloadedFile(context, downloadId, appName)
            var isReady: Boolean = (file != null && file.exists()) && isApkNewer(file.path)
            if (!isReady) {
                val status: Int = helper.getDownloadStatus(context, downloadId)
                // Only a status of -1, successful or failed is cleaned up, so pending, running or
                // paused downloads can still finish.
                if (status == -1 || status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    helper.getSystemDownloadManager(context).remove(downloadId)
                    saveDownloadId(appName, -1L)
                }

            }
            AppMethodBeat.o(14973)
            return isReady

        }

        /**
         * 打开Downloads应用详情设置
         */
        fun openDownloadSettings(context: Context) {
            AppMethodBeat.i(14978)
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:$PACKAGE_DOWNLOADS")
            if (canResolveIntent(context, intent)) {
                context.startActivity(intent)
            }
            AppMethodBeat.o(14978)
        }

        /*
        * 是否可以触发安装
        * */
        fun isApkNewer(apkPath: String?): Boolean {
            AppMethodBeat.i(14982)
            val packageManager = EnvironmentService.getInstance().context.packageManager
            val info =
                packageManager.getPackageArchiveInfo(apkPath ?: "", PackageManager.GET_ACTIVITIES)
            if (info != null) {
                val context = EnvironmentService.getInstance().context
                val selfPackage: String = context.packageName
                if (selfPackage == info.packageName) {
                    try {
                        val selfPackageInfo = packageManager
                            .getPackageInfo(selfPackage, 0)
                        if (info.versionCode > selfPackageInfo.versionCode) {
                            AppMethodBeat.o(14982)
                            return true
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }

                }
            }
            AppMethodBeat.o(14982)
            return false

        }

        /**
         * Returns this app's label, or null when the package lookup throws NameNotFoundException.
         */
        fun getAppName(context: Context): String? {
            AppMethodBeat.i(14984)
            try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                val applicationName = packageManager.getApplicationLabel(packageInfo.applicationInfo!!)
                AppMethodBeat.o(14984)
                return applicationName.toString()

            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            AppMethodBeat.o(14984)
            return null
        }

        /*
        * 保存下载ID
        * */
        fun saveDownloadId(key: String?, downloadId: Long) {
            AppMethodBeat.i(14980)
            SPCacheService.getInstance().put(key, downloadId)
            AppMethodBeat.o(14980)
        }

        fun getConfigDownloadId(config: UpdaterConfig?): Long {
            AppMethodBeat.i(14981)
            val downloadId = DownloadHelper.enqueueUpdate(config)
            AppMethodBeat.o(14981)
            return downloadId
        }
    }


}
