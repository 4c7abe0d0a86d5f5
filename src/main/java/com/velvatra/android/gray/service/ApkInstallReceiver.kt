/*
 * Handles DownloadManager broadcasts: a finished download is installed only when its id matches
 * the one saved for apkName, and a tap on the download notification opens the system downloads
 * screen.
 */
package com.velvatra.android.gray.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.update.DownloadUtils
import com.bx.calmelor.trace.core.AppMethodBeat

class ApkInstallReceiver(private val apkName: String) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppMethodBeat.i(15111)
        if (TextUtils.equals(intent.action, DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            val downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // The extra defaults to -1 when absent, so downloads other than the one saved under
            // apkName are ignored.
            if (downloadApkId == DownloadUtils.getSavedDownloadId(apkName)) {
                DownloadUtils.installDownloadedApk(context, downloadApkId, apkName)
            }
        } else if (TextUtils.equals(intent.action, DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            val openDMIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            // Required because the context may not be an Activity.
            openDMIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(openDMIntent)
        }
        AppMethodBeat.o(15111)
    }
}
