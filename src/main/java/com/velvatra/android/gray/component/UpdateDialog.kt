/*
 * Dialog fragment that offers an app update described by an UpdaterConfig passed in through
 * newInstance's arguments. initView finds and styles the views, then bindConfig fills the text and
 * chooses between the install and download labels, depending on whether the APK for
 * config.filename is already ready. Confirm either installs at once or calls startDownload.
 * startDownload gets a download id from prepareDownload and, unless that id is -1, swaps to the
 * progress layout, observes the system downloads URI and registers an ApkInstallReceiver.
 * onDestroy unregisters the receiver and the content observer and disposes the progress
 * subscription, so the fields holding them must keep the registered instances.
 */
package com.velvatra.android.gray.component

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import app.config.ConfigManager
import app.download.DownloadUtils as DownloadManagerHelper
import app.download.DownloadProgressObserver
import app.log.Logger2
import app.rx.BaseObserver
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import app.update.DownloadUtils
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.gray.R
import com.velvatra.android.gray.service.ApkInstallReceiver
import com.velvatra.environment.EnvironmentService
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.utils.LuxShapeBuilder

import popup.PopupRepository
import ui.util.ScreenUtils
import ui.util.getColorCompat

import kotlin.jvm.JvmStatic

class UpdateDialog : LuxBaseDialogFragment() {

    companion object {
        /**
         * Registered in observeDownloadProgress with notifyForDescendants set to true, so changes
         * under any individual download row also reach the observer.
         */
        val DOWNLOADS_URI: Uri = Uri.parse("content://downloads/my_downloads") //系统下载机制

        @JvmStatic
        fun newInstance(config: UpdaterConfig?): UpdateDialog {
            // Every AppMethodBeat.i(n) in this class is paired with AppMethodBeat.o(n) of the same
            // number before each return, including the early returns in prepareDownload and
            // registerInstallReceiver.
            AppMethodBeat.i(15029)
            val fragment = UpdateDialog()
            val args = Bundle()
            // The key must match the one read back in onCreate. The whole config goes into the arguments
            // as a Serializable.
            args.putSerializable("update_config", config)
            fragment.arguments = args
            AppMethodBeat.o(15029)
            return fragment
        }
    }

    private var actionLayout: RelativeLayout? = null
    private var progressLayout: RelativeLayout? = null

    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    private var versionText: TextView? = null
    private var versionTag: TextView? = null
    private var descriptionText: TextView? = null
    private var installHint: TextView? = null
    private var backgroundLayout: FrameLayout? = null
    /**
     * Readable from outside but assigned only in initView.
     */
    var progressBar: NumberProgressBar? = null
        private set

    /**
     * Filled in onCreate from the arguments. Because arguments survive fragment recreation, config
     * is restored after a configuration change as well.
     */
    private var config: UpdaterConfig? = null

    /**
     * Kept together with contentResolver so that onDestroy unregisters the very instance that was
     * registered.
     */
    private var downloadObserver: DownloadProgressObserver? = null
    private var contentResolver: ContentResolver? = null
    /**
     * Non-null only after a successful registerInstallReceiver. onDestroy clears it after
     * unregistering, so unregistering happens at most once.
     */
    private var installReceiver: ApkInstallReceiver? = null
    private var progressSubscription: CompositeDisposable? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Any exception from super.show is logged and swallowed, so a failed show leaves no dialog and
     * raises no crash.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        AppMethodBeat.i(15056)
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            Logger2.log("CommonBaseDialog show Exception: " + e.message)
        }
        AppMethodBeat.o(15056)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_update
    }

    /**
     * Reads config back under the same "update_config" key that newInstance writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(15043)
        super.onCreate(savedInstanceState)
        arguments?.let {
            config = it.getSerializable("update_config") as UpdaterConfig?
        }
        AppMethodBeat.o(15043)
    }

    override fun initView(view: View) {
        AppMethodBeat.i(15042)
        progressLayout = view.findViewById(R.id.update_progress_layout)
        actionLayout = view.findViewById(R.id.update_action_layout)
        cancelButton = view.findViewById(R.id.update_cancel)
        confirmButton = view.findViewById(R.id.update_confirm)
        versionText = view.findViewById(R.id.update_version)
        descriptionText = view.findViewById(R.id.update_description)
        versionTag = view.findViewById(R.id.update_version_tag)
        installHint = view.findViewById(R.id.update_install_hint)
        backgroundLayout = view.findViewById(R.id.update_background)
        progressBar = view.findViewById(R.id.update_progress_bar)

        backgroundLayout?.let {
            val backgroundBuilder = LuxShapeBuilder()
            backgroundBuilder.setSolidColor(getColorCompat(R.color.update_main_color))
            backgroundBuilder.setCornerRadius(3, ScreenUtils.dp2pxFloat(16.0f))
            backgroundBuilder.setCornerRadius(2, ScreenUtils.dp2pxFloat(16.0f))
            it.background = backgroundBuilder.build()
        }

        progressBar?.let {
            val builder = LuxShapeBuilder()
            builder.setSolidColor(getColorCompat(R.color.update_progress_color))
            builder.setCornerRadius(255, ScreenUtils.dp2pxFloat(10.0f))
            it.background = builder.build()
        }

        versionTag?.let {
            val tagBuilder = LuxShapeBuilder()
            tagBuilder.setSolidColor(getColorCompat(R.color.update_main_color))
            tagBuilder.setCornerRadius(255, ScreenUtils.dp2pxFloat(4.0f))
            it.background = tagBuilder.build()
        }

        // Runs after every findViewById above, because it writes text and visibility into those
        // views.
        bindConfig()

        // isApkReady is checked again at click time rather than relying on the label chosen in
        // bindConfig. A file that becomes ready while the dialog is open is therefore installed
        // instead of downloaded again.
        confirmButton?.setOnClickListener { clickedView ->
            AppMethodBeat.i(15030)
            if (activity != null && this.isAdded && config != null) {
                if (isApkReady()) {
                    installApk()
                } else {
                    startDownload()
                }
            }
            AutoTrackerHelper.onViewClick(clickedView)
            AppMethodBeat.o(15030)
        }
        // The cancel button is only visible when config is not must-update (see bindConfig).
        cancelButton?.setOnClickListener { clickedView ->
            AppMethodBeat.i(15031)
            if (activity != null && this.isAdded) {
                dismiss()
            }
            AutoTrackerHelper.onViewClick(clickedView)
            AppMethodBeat.o(15031)
        }
        AppMethodBeat.o(15042)
    }

    override fun onResume() {
        AppMethodBeat.i(15046)
        super.onResume()
        // Reported on every resume, so a dialog that is paused and resumed reports more than once.
        // The result is ignored through SilentSubscriber.
        PopupRepository.reportPopup()
                .subscribe(SilentSubscriber())
        AppMethodBeat.o(15046)
    }

    override fun onDestroy() {
        AppMethodBeat.i(15049)
        super.onDestroy()

        // 销毁广播接收器等
        installReceiver?.let {
            // Unregisters from the activity, the same object the receiver was registered on in
            // registerInstallReceiver.
            activity?.unregisterReceiver(it)
            installReceiver = null
        }
        downloadObserver?.let {
            contentResolver?.unregisterContentObserver(it)
        }
        // Disposing the CompositeDisposable also ends the onNext updates to progressBar.
        progressSubscription?.dispose()
        AppMethodBeat.o(15049)
    }

    override fun onWindowReady(window: Window?) {
        AppMethodBeat.i(15054)
        super.onWindowReady(window)
        window?.let {
            val lp = window.attributes
            // Fixes the dialog width at 295dp, converted to pixels. The height stays as the base
            // class set it.
            lp.width = ScreenUtils.dp2px(295.0f)
            window.attributes = lp
        }
        AppMethodBeat.o(15054)
    }

    /**
     * Returning false keeps a tap outside from closing the dialog, whether or not the update is
     * mandatory.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    private fun bindConfig() {
        AppMethodBeat.i(15044)
        config?.let {
            versionText?.text = getString(R.string.update_version_format, it.updateVersion)
            // versionText shows updateVersion through a format string, while versionTag shows the
            // raw value.
            versionTag?.text = config?.updateVersion
            if (TextUtils.isEmpty(it.description)) {
                descriptionText?.visibility = View.GONE
            } else {
                descriptionText?.visibility = View.VISIBLE
                descriptionText?.text = it.description
            }

            // A mandatory update hides cancel and sets isCancelable to false, so back cannot
            // dismiss the dialog either. The only way out is confirm.
            if (it.isMustUpdate) {
                cancelButton?.visibility = View.GONE
                isCancelable = false
            } else {
                cancelButton?.visibility = View.VISIBLE
                isCancelable = true
            }

            // The fileUrl is recorded under one of two ConfigManager keys, depending on whether
            // this showing offered install or download.
            if (isApkReady()) {
                ConfigManager.getInstance().put("INSTALL_DIALOG_KEY", it.fileUrl)
                confirmButton?.text = getString(R.string.update_install)
                installHint?.visibility = View.VISIBLE
            } else {
                ConfigManager.getInstance().put("DOWNLOAD_DIALOG_KEY", it.fileUrl)
                confirmButton?.text = getString(R.string.update_download)
                installHint?.visibility = View.GONE
            }
        }
        AppMethodBeat.o(15044)
    }

    /**
     * Returns false when config is null. Otherwise it asks DownloadUtils about config.filename
     * using the application context from EnvironmentService, not the fragment's context.
     */
    private fun isApkReady(): Boolean {
        AppMethodBeat.i(15045)
        val ready: Boolean = config?.let {
            DownloadUtils.isDownloadReady(EnvironmentService.getInstance().context, it.filename)
        } ?: false
        AppMethodBeat.o(15045)
        return ready
    }

    /**
     * Exceptions from super.onDismiss or from the listener are logged and not rethrown.
     */
    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(15055)
        try {
            super.onDismiss(dialog)
            dismissListener!!.onDismiss(dialog)
        } catch (e: Exception) {
            Logger2.log("CommonBaseDialog onDismiss Exception: " + e.message)
        }
        AppMethodBeat.o(15055)
    }

    private fun startDownload() {
        AppMethodBeat.i(15047)
        // Sets roaming and notification visibility on the shared config before prepareDownload, so
        // these values are already on the object when getConfigDownloadId receives it.
        config?.run {
            isAllowedOverRoaming = true
            setIsNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            val downloadId: Long = prepareDownload(config)
            // -1 means nothing to follow: no config, DownloadManager disabled, or installed at once. Progress UI,
            // observer and receiver are set up only for another id.
            if (downloadId != -1L) {
                showDownloadProgress()
                observeDownloadProgress(downloadId)
                // A null filename makes registerInstallReceiver return without registering, while
                // the progress observer is still set up.
                registerInstallReceiver(filename)
            }
        }
        AppMethodBeat.o(15047)
    }

    /**
     * Swaps the button row for the progress bar. No code in this class swaps it back.
     */
    private fun showDownloadProgress() {
        AppMethodBeat.i(15048)
        actionLayout?.visibility = View.GONE
        progressLayout?.visibility = View.VISIBLE
        AppMethodBeat.o(15048)
    }

    private fun observeDownloadProgress(id: Long) {
        AppMethodBeat.i(15050)
        // Without a live, non-finishing activity, nothing is observed and the progress bar stays
        // where it is, even though the progress layout is already showing.
        if (activity != null && activity?.isFinishing != true) {
            // Created once and reused by later downloads. onDestroy disposes it.
            if (progressSubscription == null) {
                progressSubscription = CompositeDisposable()
            }
            // Progress values are observed on the main thread before they reach
            // progressBar.
            val emitter = PublishSubject.create<Int>()
            // BackpressureStrategy.LATEST keeps only the newest value when the main thread falls
            // behind, so the bar jumps to the latest progress instead of replaying every step.
            progressSubscription!!.add(emitter.toFlowable(BackpressureStrategy.LATEST)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : BaseObserver<Int>() {
                        override fun onNext(integer: Int) {
                            AppMethodBeat.i(15033)
                            progressBar?.progress = integer
                            AppMethodBeat.o(15033)
                        }
                    }))

            // The same emitter that feeds progressBar is handed to the observer together with the
            // download id.
            downloadObserver = DownloadProgressObserver(id, null, emitter)

            contentResolver = activity?.contentResolver
            contentResolver?.registerContentObserver(DOWNLOADS_URI, true, downloadObserver!!)
        }
        AppMethodBeat.o(15050)
    }

    private fun registerInstallReceiver(apkName: String?) {
        AppMethodBeat.i(15051)
        // Needs a live host and a file name. Otherwise no receiver is registered, and onDestroy has
        // nothing to unregister.
        if (activity == null || activity?.isFinishing == true || apkName == null) {
            AppMethodBeat.o(15051)
            return
        }
        // Listens for both download completion and a click on the download notification.
        val completeFilter = IntentFilter()
        completeFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        completeFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED)

        activity?.let {
            // The receiver is created for the APK file name, so only this file name is known to
            // it.
            installReceiver = ApkInstallReceiver(apkName)
            it.registerReceiver(installReceiver, completeFilter)
        }
        AppMethodBeat.o(15051)
    }

    /**
     * Looks up the download id saved for filename and installs from it. The caller has to make
     * sure the file is ready, as the confirm click and the successful branch of prepareDownload
     * do.
     */
    fun installApk() {
        AppMethodBeat.i(15053)
        config?.run {
            val downloadId = DownloadUtils.getSavedDownloadId(filename)
            DownloadUtils.installDownloadedApk(EnvironmentService.getInstance().context, downloadId, filename)
        }
        AppMethodBeat.o(15053)
    }

    /**
     * Returns the download id to follow, or -1 when there is nothing to follow. For example, a
     * saved id of 42 with a running status matches no branch of the when, so 42 is returned and
     * startDownload observes it. With a successful status, installApk runs and -1 is returned, so
     * no progress UI is shown.
     */
    private fun prepareDownload(updaterConfig: UpdaterConfig?): Long {
        AppMethodBeat.i(15052)
        if (updaterConfig == null) {
            AppMethodBeat.o(15052)
            return -1
        }
        // When the system download service is off, the user is shown a toast and sent to its
        // settings, and no download starts.
        if (!DownloadUtils.isDownloadManagerEnabled(EnvironmentService.getInstance().context)) {
            ToastUtils2.show("下载服务不可用,请您启用")
            DownloadUtils.openDownloadSettings(EnvironmentService.getInstance().context)
            AppMethodBeat.o(15052)
            return -1
        }
        // -1 here means no id was saved for this filename, so a fresh download id is requested
        // from the config.
        var savedDownloadId: Long = DownloadUtils.getSavedDownloadId(updaterConfig.filename)
        if (savedDownloadId == -1L) {
            savedDownloadId = DownloadUtils.getConfigDownloadId(updaterConfig)
        } else {
            // With no context the saved id is returned unchanged.
            context?.let {
                val status = DownloadManagerHelper.getDownloadStatus(it, savedDownloadId)
                // Status -1 or failed removes the old entry and starts anew. Paused starts anew
                // without removing it. Successful installs at once and returns -1. Any other
                // status keeps the old id, so progress follows it.
                when (status) {
                    -1 -> {
                        // DownloadManager.remove cancels the old entry and deletes its file before
                        // a fresh download id is requested.
                        val manager = DownloadManagerHelper.getSystemDownloadManager(it)
                        manager.remove(savedDownloadId)
                        savedDownloadId = DownloadUtils.getConfigDownloadId(updaterConfig)
                    }
                    DownloadManager.STATUS_PAUSED -> {
                        savedDownloadId = DownloadUtils.getConfigDownloadId(updaterConfig)
                    }
                    DownloadManager.STATUS_FAILED -> {
                        DownloadManagerHelper.getSystemDownloadManager(it).remove(savedDownloadId)
                        savedDownloadId = DownloadUtils.getConfigDownloadId(updaterConfig)
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // installApk looks up the saved id again by filename rather than using
                        // savedDownloadId.
                        installApk()
                        savedDownloadId = -1
                    }
                }
            }
        }
        AppMethodBeat.o(15052)
        return savedDownloadId
    }


}
