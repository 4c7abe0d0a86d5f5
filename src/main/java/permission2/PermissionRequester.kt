/*
 * Offers ready-made permission requests for common features. Each method builds a fixed permission
 * array and hands it to PermissionManager.requestPermissions, which runs the prompts in order and
 * calls back once with a combined result. The clipboard and storage requests first consult
 * PermissionHelper and may skip prompting entirely, invoking the callback with true and returning
 * an empty Disposable. Every request method returns a Disposable that the caller can dispose to
 * drop a pending request. shouldShowRationale stands apart and only wraps the platform check.
 */
package permission2

import android.Manifest
import android.app.Activity
import android.os.Build

import com.bx.calmelor.trace.core.AppMethodBeat

import app.permission2.PermissionHelper
import app.permission3.PermissionCallback

/**
 * Holds no state of its own; the plugin and the denied list both live in PermissionManager.
 */
object PermissionRequester {
    /**
     * 设置权限申请插件，设置后会被回调。
     *
     * @param permissionPlugin 插件对象。
     */
    fun setPermissionPlugin(permissionPlugin: PermissionCallback) {
        AppMethodBeat.i(14798);
        // The plugin is stored on the manager, so it is shared by every request made through this
        // object or directly through PermissionManager.
        PermissionManager.setPermissionPlugin(permissionPlugin)
        AppMethodBeat.o(14798);
    }

    /**
     * 申请权限
     */
    fun requestPermissions(activity: Activity?, scene: String, permissionArray: Array<String>, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14827);
        // A null or finishing activity makes the manager call back with false synchronously,
        // before this method returns.
        val disposable = PermissionManager.requestPermissions(activity, scene, permissionArray, function)
        AppMethodBeat.o(14827);
        return disposable;
    }

    /**
     * 申请录音权限
     */
    fun requestRecordAudio(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14801);
        val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf(Manifest.permission.RECORD_AUDIO), function)
        AppMethodBeat.o(14801);
        return disposable;
    }

    /**
     * 申请日历权限
     */
    fun requestCalendar(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14822);
        // The two calendar permissions are asked in order and the result is true only if both are
        // granted; refusing READ_CALENDAR does not stop WRITE_CALENDAR from being asked.
        val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), function)
        AppMethodBeat.o(14822);
        return disposable;
    }

    /**
     * 申请拨打电话权限
     */
    fun requestCallPhone(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14809);
        val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf(Manifest.permission.CALL_PHONE), function)
        AppMethodBeat.o(14809);
        return disposable;
    }

    /**
     * 申请相机权限
     */
    fun requestCamera(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14806);
        val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf(Manifest.permission.CAMERA), function)
        AppMethodBeat.o(14806);
        return disposable;
    }

    /**
     * 申请相机，录音权限
     */
    fun requestCameraAndAudio(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14821);
        // Camera is asked before audio; the callback receives true only when both are granted.
        val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), function)
        AppMethodBeat.o(14821);
        return disposable;
    }

    /**
     * 申请剪切板权限
     */
    fun requestClipboard(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14826);
        // 无需申请时直接视为已授权
        if (!PermissionHelper.isRestricted()) {
            // When PermissionHelper.isRestricted() is false, no prompt is shown and the callback
            // gets true synchronously.
            function?.invoke(true)
            val disposable = io.reactivex.disposables.Disposables.empty()
            AppMethodBeat.o(14826);
            return disposable;
        } else {
            // This name is given as a plain string rather than a Manifest constant, but it takes
            // the same path: if PermissionHelper.hasPermission reports it held, no prompt appears.
            val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf("android.permission.READ_CLIPBOARD_IN_BACKGROUND"), function)
            AppMethodBeat.o(14826);
            return disposable;
        }
    }

    /**
     * 申请定位权限
     */
    fun requestLocation(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14811);
        // Coarse location is asked before fine; either refusal makes the combined result false.
        val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), function)
        AppMethodBeat.o(14811);
        return disposable;
    }

    /**
     * 申请读电话状态权限。
     * @param activity Activity 申请权限的视图。
     */
    fun requestPhoneState(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14824);
        val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf(Manifest.permission.READ_PHONE_STATE), function)
        AppMethodBeat.o(14824);
        return disposable;
    }

    /**
     * 申请存储权限。
     * @param activity Activity 申请权限的视图。
     */
    fun requestStorageDefault(activity: Activity?, scene: String, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14813);
        // Passes reqStrict as false, leaving PermissionHelper.isLegacyAccessAllowed to decide
        // between prompting and answering true directly.
        val disposable = requestStorage(activity, scene, false, function)
        AppMethodBeat.o(14813);
        return disposable;
    }

    /**
     * 申请存储权限。
     * @param activity Activity 申请权限的视图。
     * @param reqStrict Boolean
     */
    fun requestStorage(activity: Activity?, scene: String, reqStrict: Boolean, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14815);
        // Only when this check passes are both storage permissions requested; reqStrict is passed
        // through unchanged.
        if (PermissionHelper.isLegacyAccessAllowed(reqStrict)) {
            val disposable = PermissionManager.requestPermissions(activity, scene, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), function)
            AppMethodBeat.o(14815);
            return disposable;
        } else {
            // The callback receives true with no prompt, so callers cannot tell a skipped request
            // from a granted one.
            function?.invoke(true)
            val disposable = io.reactivex.disposables.Disposables.empty()
            AppMethodBeat.o(14815);
            return disposable;
        }
    }

    /**
     * 判断申请的权限是否需要进行说明
     */
    fun shouldShowRationale(activity: Activity, permission: String): Boolean {
        AppMethodBeat.i(14832);
        // The rationale API exists only from API 23; on older versions permissions are granted at
        // install, so false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission)
            AppMethodBeat.o(14832);
            return shouldShowRequestPermissionRationale;
        } else {
            AppMethodBeat.o(14832);
            return false;
        }
    }
}
