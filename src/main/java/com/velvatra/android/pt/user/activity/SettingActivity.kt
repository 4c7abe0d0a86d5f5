/*
 * Shows a settings screen whose cells open other routed pages, report and clear the app's cache,
 * and log the user out. During setup, initPresenters starts an Rx job that sums the internal and
 * external cache directories and writes the formatted total into the clear-cache cell, and onClick
 * dispatches taps by view id. Clearing runs in this order: a confirmation dialog, a
 * non-cancellable loading dialog, an Rx job that empties both cache roots through
 * deleteRecursively, then a reset of the subtitle. The loading and deleteConfirmed flags are
 * shared between these jobs and the click and dialog handlers, and each logout callback ends by
 * calling AccountService logout.
 */
package com.velvatra.android.pt.user.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import layout.CommonDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.elralix.net.lift.RxSchedulers
import com.velvatra.accountservice.AccountService
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.environment.EnvironmentService
import com.velvatra.lux.widget.cell.LuxBaseCell
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import io.reactivex.Flowable
import files.ExecutorHolder
import java.io.File
import java.text.DecimalFormat
import java.util.concurrent.Callable
import io.reactivex.functions.Consumer
import log.Logger2
import app.ui.res.BadgeResKeys
import res.IdRes
import res.LayoutRes
import resources.getStringById
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import ui.DialogFactory
import app.url.UrlConfig
import user.UserRepository
import utils.ActivityUtils
import toolbar.enableLeftBack

/**
 * ARouter registers this activity under "/user/setting", so other code can open it by that path.
 */
@Route(path = "/user/setting")
class SettingActivity(private val layoutId: Int = LayoutRes.activitySetting) : PtBaseActivity(), View.OnClickListener {
    /**
     * Set to true when the size job's callable starts and back to false when its result reaches
     * the subscriber. While it is true, a tap on the clear-cache cell shows a toast instead of the
     * dialog.
     */
    private var loading: Boolean = false
    /**
     * deleteRecursively deletes nothing until the confirm button sets this to true, and nothing
     * here sets it back to false.
     */
    private var deleteConfirmed: Boolean = false
    /**
     * The loading view and dialog are created lazily on the first showLoadingDialog call and
     * reused on later calls.
     */
    private var loadingView: View? = null
    private var loadingDialog: Dialog? = null

    override fun initPresenters() {
        AppMethodBeat.i(8318)
        super.initPresenters()
        // The size job starts before the click listeners are attached.
        loadCacheSize()
        findViewById<LuxBaseCell>(IdRes.securityCell).setOnClickListener(this)
        findViewById<LuxBaseCell>(IdRes.privacyCell).setOnClickListener(this)
        findViewById<LuxBaseCell>(IdRes.messageNotifyCell).setOnClickListener(this)
        findViewById<LuxBaseCell>(IdRes.clearCacheCell).setOnClickListener(this)
        findViewById<LuxBaseCell>(IdRes.netExamCell).setOnClickListener(this)
        findViewById<TextView>(IdRes.logoutButton).setOnClickListener(this)
        AppMethodBeat.o(8318)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        AppMethodBeat.i(8317)
        super.initData()
        // The toolbar may be null, so both calls are skipped when there is none.
        toolbar?.enableLeftBack(this)
        toolbar?.setTitle(BadgeResKeys.settingTitle)
        AppMethodBeat.o(8317)
    }

    /**
     * The getter returns true whatever value was last set, while the setter still passes the value
     * on to super.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    private fun loadCacheSize() {
        AppMethodBeat.i(8319)
        // Each cache root is measured inside its own try block. If one root fails, for example
        // when externalCacheDir is null and !! throws, that part stays 0 and the other still
        // counts.
        setLifecycleObserver(Flowable.fromCallable(Callable<String> {
            AppMethodBeat.i(8222)
            loading = true
            var cache: Long = 0
            var externalCache: Long = 0

            try {
                val cacheRoot = EnvironmentService.getInstance().context.cacheDir.toString()
                cache = calculateSize(cacheRoot)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val externalCacheRoot = EnvironmentService.getInstance().context.externalCacheDir!!.toString()
                externalCache = calculateSize(externalCacheRoot)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The combined size is formatted in megabytes. For example, 5,242,880 bytes gives
            // 5242880 / 1048576 = 5.00, so the result is "5.00M".
            return@Callable formatSize(cache + externalCache, 3).also {
                AppMethodBeat.o(8222)
            }
        })
                .compose(RxSchedulers.ioToMain<String>())
                .subscribe(Consumer({ s: String? ->
                    AppMethodBeat.i(8224)
                    // The views are touched only if the activity still exists. Errors go to
                    // ThrowableLogger.
                    if (!ActivityUtils.isDestroyed(this@SettingActivity)) {
                        loading = false
                        findViewById<LuxBaseCell>(IdRes.clearCacheCell)?.setSubTitle(s)
                    }
                    AppMethodBeat.o(8224)
                }), ThrowableLogger))
        AppMethodBeat.o(8319)
    }

    @SuppressLint("CheckResult")
    private fun clearCache() {
        AppMethodBeat.i(8329)
        Flowable.fromCallable(Callable<Boolean?> {
            AppMethodBeat.i(8231)
            try {
                val cacheRoot = EnvironmentService.getInstance().context.cacheDir.toString()
                // Passing false keeps each cache root directory itself and removes only its
                // contents.
                deleteRecursively(cacheRoot, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val externalCacheRoot = EnvironmentService.getInstance().context.externalCacheDir!!.toString()
                deleteRecursively(externalCacheRoot, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AppMethodBeat.o(8231)
            return@Callable true
        })
                .compose(RxSchedulers.ioToMain<Boolean>())
                .subscribe(Consumer({ aBoolean: Boolean? ->
                    AppMethodBeat.i(8250)
                    if (!ActivityUtils.isDestroyed(this@SettingActivity)) {
                        dismissLoadingDialog()
                        // After a clear, the subtitle is set to a fixed text in the same "#0.00"
                        // plus "M" form that formatSize gives for zero bytes, instead of measuring
                        // again.
                        findViewById<LuxBaseCell>(IdRes.clearCacheCell).setSubTitle("0.00M")
                    }

                    AppMethodBeat.o(8250)
                }), Consumer({ e: Throwable ->
            AppMethodBeat.i(8256)
            // A failure is logged under the class's simpleName, and the subtitle is left
            // unchanged.
            Logger2.error(simpleName, "deleteCache " + e)
            AppMethodBeat.o(8256)
        }))
        AppMethodBeat.o(8329)
    }

    /**
     * Depth-first removal: children are handled first with deletePath true, so each subdirectory
     * is emptied before its own delete is tried. Example: cacheDir/a/b.txt deletes b.txt, then a
     * (now empty), and keeps cacheDir. If a child cannot be deleted, its parent still lists it and
     * is kept. Each call has its own catch, so an exception in one child does not stop its
     * siblings.
     */
    private fun deleteRecursively(filePath: String, deletePath: Boolean) {
        AppMethodBeat.i(8330)
        if (!deleteConfirmed) {
            AppMethodBeat.o(8330)
            return
        }

        if (TextUtils.isEmpty(filePath)) {
            AppMethodBeat.o(8330)
            return
        }

        try {
            val file = File(filePath)

            if (file.isDirectory) {
                // listFiles returns null for a directory that cannot be read, and the safe call
                // skips it.
                file.listFiles()?.forEach {
                    deleteRecursively(it.absolutePath, true)
                }
            }

            if (deletePath) {
                // a directory can only be removed once its children are gone
                when {
                    !file.isDirectory -> file.delete()
                    file.listFiles().isNullOrEmpty() -> file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(8330)
    }

    /**
     * sizeType 1 to 4 selects B, K, M or G, and any other value falls back to M. "#0.00" always
     * shows two decimals and at least one integer digit, so 1536 with type 2 gives "1.50K".
     */
    private fun formatSize(fileSize: Long, sizeType: Int): String {
        AppMethodBeat.i(8321)
        val df = DecimalFormat("#0.00")
        val fileSize2: Double = fileSize.toDouble()
        return (when (sizeType) {
            1 -> df.format(fileSize2) + "B"
            2 -> df.format(fileSize2 / 1024.0) + "K"
            3 -> df.format(fileSize2 / (1024 * 1024).toDouble()) + "M"
            4 -> df.format(fileSize2 / (1024 * 1024 * 1024).toDouble()) + "G"
            else -> df.format(fileSize2 / (1024 * 1024).toDouble()) + "M"
        }).also {
            AppMethodBeat.o(8321)
        }
    }

    @Suppress("SameParameterValue")
    private fun calculateSize(filePath: String): Long {
        AppMethodBeat.i(8320)
        // Exceptions from sizeOf are not caught here; they reach the try blocks in loadCacheSize.
        return ExecutorHolder.sizeOf(File(filePath)).also {
            AppMethodBeat.o(8320)
        }
    }

    /**
     * The local logout call runs in all three cases, success, error and failure, so the local
     * account is logged out even when the server request fails.
     */
    class LogoutSubscriber : ResultSubscriber<String>() {

        override fun onSuccesses(model: String?) {
            AppMethodBeat.i(8264)
            onLogoutSuccess(model)
            AppMethodBeat.o(8264)
        }

        override fun onError(e: Throwable) {
            AppMethodBeat.i(8266)
            super.onError(e)
            AccountService.getInstance().logout()
            AppMethodBeat.o(8266)
        }

        override fun onFailure(code: String?, msg: String?) {
            AppMethodBeat.i(8265)
            super.onFailure(code, msg)
            AccountService.getInstance().logout()
            AppMethodBeat.o(8265)
        }


        /**
         * Runs the parent's success handling first, then logs out locally.
         */
        private fun onLogoutSuccess(t: String?) {
            AppMethodBeat.i(8263)
            super.onSuccesses(t)
            AccountService.getInstance().logout()
            AppMethodBeat.o(8263)
        }
    }

    private fun logout() {
        AppMethodBeat.i(8333)
        // The subscription is handed to setLifecycleObserver.
        setLifecycleObserver(UserRepository.logout().subscribeWith(LogoutSubscriber()))
        AppMethodBeat.o(8333)
    }

    private fun showClearCacheDialog() {
        AppMethodBeat.i(8324)
        CommonDialog.Builder(this).apply {
            setMessage(getStringById(BadgeResKeys.clearCacheConfirm))
            setPositiveButton(getStringById(BadgeResKeys.confirm), DialogInterface.OnClickListener { dialog, which ->
                AppMethodBeat.i(8267)
                // The flag must be set before clearCache runs, or deleteRecursively returns
                // without deleting anything.
                deleteConfirmed = true
                // The loading dialog is dismissed only in clearCache's success callback.
                showLoadingDialog()
                clearCache()
                AutoTrackerHelper.onDialogClick(dialog, which)
                AppMethodBeat.o(8267)
            })
            // The cancel button has no listener, so cancelling leaves the flags and the cache
            // unchanged.
            setNegativeButton(getStringById(BadgeResKeys.cancel), null)
        }.show()
        AppMethodBeat.o(8324)
    }

    private fun showLoadingDialog() {
        AppMethodBeat.i(8328)
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(LayoutRes.dialogLoading, null)
            loadingView?.findViewById<TextView?>(IdRes.loadingText)?.text = getString(BadgeResKeys.clearing)
        }
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createCenteredDialog(this, loadingView)
            // The dialog can be closed neither by touching outside it nor with back, so it stays
            // until the clear finishes.
            loadingDialog?.setCanceledOnTouchOutside(false)
            loadingDialog?.setCancelable(false)
        }
        loadingDialog?.show()
        AppMethodBeat.o(8328)
    }

    private fun dismissLoadingDialog() {
        AppMethodBeat.i(8331)
        // Calling dismiss is skipped when the dialog was never created or is no longer showing.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        AppMethodBeat.o(8331)
    }

    private fun showLogoutDialog() {
        AppMethodBeat.i(8332)
        CommonDialog.Builder(this).apply {
            setMessage(getStringById(BadgeResKeys.logoutConfirm))
            setPositiveButton(getStringById(BadgeResKeys.confirmLogout), DialogInterface.OnClickListener { dialog, which ->
                AppMethodBeat.i(8286)
                // The dialog is dismissed only while the activity is alive, but logout runs in
                // either case.
                if (!ActivityUtils.isDestroyed(this@SettingActivity)) {
                    dialog.dismiss()
                }
                logout()
                AutoTrackerHelper.onDialogClick(dialog, which)
                AppMethodBeat.o(8286)
            })
            setNegativeButton(getStringById(BadgeResKeys.cancel), null)
        }.show()
        AppMethodBeat.o(8332)
    }

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(8322)
        // A null view or an unknown id matches no branch. Every click is still reported to
        // AutoTrackerHelper below.
        when (v?.id) {
            IdRes.securityCell -> {
                // The security page route is built from the configured H5 base URL plus a fixed
                // suffix.
                ARouter.getInstance().build(UrlConfig.h5Url + "/bixin/security/index#/").navigation()
            }
            IdRes.privacyCell -> {
                ARouter.getInstance().build("/user/privacy").navigation()
            }
            IdRes.messageNotifyCell -> {
                ARouter.getInstance().build("/user/messageNotify").navigation()
            }
            IdRes.clearCacheCell -> {
                if (loading) {
                    ToastUtils2.showIconFont(getString(BadgeResKeys.cacheCalculating))
                } else {
                    showClearCacheDialog()
                }
            }
            IdRes.netExamCell -> {
                ARouter.getInstance().build("/user/netExam").navigation()
            }
            IdRes.logoutButton -> {
                showLogoutDialog()
            }
        }
        AutoTrackerHelper.onViewClick(v)
        AppMethodBeat.o(8322)
    }

    /**
     * A single shared consumer used as the size job's error handler. It prints the stack trace
     * only for a non-null throwable.
     */
    object ThrowableLogger : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            AppMethodBeat.i(8225)
            logError(t)
            AppMethodBeat.o(8225)
        }

        private fun logError(e: Throwable?) {
            AppMethodBeat.i(8226)
            e?.printStackTrace()
            AppMethodBeat.o(8226)
        }
    }

    companion object {

    }

    init {
        AppMethodBeat.i(8334)
        AppMethodBeat.o(8334)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Calls super first, then passes this activity and the new focus state to
        // AppMethodBeat.at.
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat
                .at(this, hasFocus)
    }
}
