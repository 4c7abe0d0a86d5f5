/*
 * Requests write access to external storage for an Activity and reports the result through the
 * granted and denied Runnables. requestPermissionWithOptions is the entry point that does not
 * force the request, and it hands off to requestStoragePermissionWithOptions. That method skips
 * the runtime request unless force is set, when isScopedStorageRequired finds both the app's
 * target SDK and the device at Android R or later. On a denial it can also show AuthorityPopWindow
 * with the given text.
 */
package app.permission4

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService
import com.velvatra.util.permission.AuthorityPopWindow
import permission.Permission
import permission.PermissionRequester
import io.reactivex.functions.Consumer

/**
 * 存储权限申请类
 *
 */
object StoragePermissionHelper {

    /**
     * 申请存储权限
     *
     * @param activity 当前activity
     * @param granted    通过权限
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    @JvmOverloads
    fun requestStoragePermissionWithOptions(
            force: Boolean,
            activity: Activity,
            granted: Runnable?,
            denied: Runnable? = null,
            showPopup: Boolean = true,
            defaultDialogText: String = ""
    ) {
        AppMethodBeat.i(5592)
        // A finishing or destroyed Activity gets no request and no callback runs, but the trace
        // end is still recorded before the early return.
        if (activity.isFinishing || activity.isDestroyed) {
            AppMethodBeat.o(5592)
            return
        }

        // Example: with force false, target SDK R and a device on R, granted runs at once and no
        // prompt is shown. With force true, the request is always made.
        if (!force && isScopedStorageRequired()) {
            granted?.run()
        } else {
            val requester = PermissionRequester(activity)
            // The result arrives later in accept. The subscription is not kept, which is why the
            // CheckResult lint warning is suppressed.
            requester.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(object : Consumer<Permission> {

                        override fun accept(permission: Permission) {
                            AppMethodBeat.i(5533)
                            if (permission.granted) {
                                granted?.run()
                            }
                            else if (permission.shouldShowRequestPermissionRationale) {
                                // The rationale branch and the final else branch do the same
                                // thing: denied runs first, then the popup if showPopup is set.
                                denied?.run()
                                if (showPopup) {
                                    AuthorityPopWindow.show(activity, defaultDialogText)
                                }
                            } else {
                                denied?.run()
                                if (showPopup) {
                                    AuthorityPopWindow.show(activity, defaultDialogText)
                                }
                            }
                            AppMethodBeat.o(5533)
                        }
                    })
        }
        AppMethodBeat.o(5592)
    }

    /**
     * Forwards every argument with force fixed to false. Unlike the main method it has no
     * JvmStatic, so Java calls it through INSTANCE.
     */
    @SuppressLint("CheckResult")
    @JvmOverloads
    fun requestPermissionWithOptions(
            activity: Activity,
            granted: Runnable?,
            denied: Runnable? = null,
            showPopup: Boolean = true,
            defaultDialogText: String = ""
    ) {
        AppMethodBeat.i(5587)
        requestStoragePermissionWithOptions(false, activity, granted, denied, showPopup, defaultDialogText)
        AppMethodBeat.o(5587)
    }

    fun isScopedStorageRequired(): Boolean {
        AppMethodBeat.i(5607)
        val appInfo = EnvironmentService.getInstance().context.applicationInfo
        // Both conditions must hold. For example, target 29 on an R device gives false, and so
        // does target R on a device below R.
        val isScopedStorageRequired = appInfo.targetSdkVersion >= Build.VERSION_CODES.R
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        AppMethodBeat.o(5607)
        return isScopedStorageRequired
    }

}
