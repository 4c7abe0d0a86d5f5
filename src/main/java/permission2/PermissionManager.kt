/*
 * Requests a list of Android runtime permissions one at a time and reports one combined result
 * through a callback. requestPermissions clears the shared denied set, then requestPermissionAt
 * walks the list by index. It recurses from inside each permission's callback, so the next request
 * starts only after the previous one resolves. requestSinglePermission skips the prompt when the
 * permission is already held or was refused earlier in this round; otherwise it asks through
 * RxPermissions and records refusals. An optional plugin set through setPermissionPlugin is told
 * before each prompt, after each user answer, and once the whole list completes.
 */
package permission2

import android.app.Activity

import com.bx.calmelor.trace.core.AppMethodBeat

import app.permission2.PermissionHelper
import app.permission3.PermissionCallback

object PermissionManager {
    /**
     * Optional listener; while it is null no notifications are sent, since every use goes through
     * a safe call.
     */
    private var plugin: PermissionCallback? = null

    /**
     * 被用户拒绝的权限列表
     */
    private val deniedPermissions = HashSet<String>()

    /**
     * Looks up the name as mapped by PermissionHelper.mapPermission, so any names that map to the
     * same value share one denied entry.
     */
    fun isPermissionDenied(permission: String): Boolean {
        AppMethodBeat.i(14848);
        val newPermission = PermissionHelper.mapPermission(permission)
        val contains = deniedPermissions.contains(newPermission)
        AppMethodBeat.o(14848);
        return contains;
    }

    private fun addDeniedPermission(permission: String) {
        AppMethodBeat.i(14849);
        val newPermission = PermissionHelper.mapPermission(permission)
        deniedPermissions.add(newPermission)
        AppMethodBeat.o(14849);
    }

    /**
     * If the activity is null, destroyed or finishing, the callback gets false at once and an
     * empty Disposable is returned, so no prompt is ever shown on a closing screen.
     */
    fun requestPermissions(activity: Activity?, scene: String, permissionArray: Array<String>, function: ((Boolean) -> Unit)?): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(14845);
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            function?.invoke(false)
            val disposable = io.reactivex.disposables.Disposables.empty()
            AppMethodBeat.o(14845);
            return disposable;
        }
        val permissions = ArrayList<String>()
        permissions.addAll(permissionArray)
        // Clearing here means a refusal only suppresses repeat prompts within this one call; a
        // later call asks again for permissions refused before.
        deniedPermissions.clear()
        val disposable = io.reactivex.disposables.CompositeDisposable()
        // Starts at index 0 with isGranted true, so an empty permissionArray completes at once
        // with true.
        requestPermissionAt(activity, scene, function, disposable, permissions, 0, true)
        AppMethodBeat.o(14845);
        return disposable;
    }

    private fun requestPermissionAt(activity: Activity, scene: String, function: ((Boolean) -> Unit)?, disposables: io.reactivex.disposables.CompositeDisposable, permissions: ArrayList<String>, index: Int, isGranted: Boolean) {
        AppMethodBeat.i(14846);
        if (index >= permissions.size) {
            plugin?.onComplete(scene)
            function?.invoke(isGranted)
            AppMethodBeat.o(14846);
            return
        }
        val permission: String = permissions[index]
        requestSinglePermission(activity, disposables, scene, permission) {
            // Each step ANDs the latest result into isGranted, but the walk continues after a
            // refusal. For CAMERA granted then RECORD_AUDIO refused, both are asked and the final
            // result is false.
            requestPermissionAt(activity, scene, function, disposables, permissions, index + 1, isGranted && it.granted)
        }
        AppMethodBeat.o(14846);
    }

    private fun requestSinglePermission(activity: Activity, disposables: io.reactivex.disposables.CompositeDisposable, scene: String, permissionName: String, function: (permission.Permission) -> Unit) {
        AppMethodBeat.i(14847);
        if (PermissionHelper.hasPermission(activity, permissionName)) {
            // 已经有该权限，不再申请
            function.invoke(permission.Permission(permissionName, true))
        } else if (isPermissionDenied(permissionName)) {
            //已被拒绝的不再申请
            function.invoke(permission.Permission(permissionName, false))
        } else {
            //发起权限申请
            plugin?.onRequestPermission(activity, scene, permissionName)
            // Adding the subscription to the shared CompositeDisposable lets the caller drop a
            // pending prompt by disposing the value returned from requestPermissions.
            val disposable: io.reactivex.disposables.Disposable = com.tbruyelle.rxpermissions2.RxPermissions(activity).requestEach(permissionName)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it.granted) {
                            //申请成功
                            plugin?.onSuccessByUser(activity, scene, it.name)
                        } else {
                            //申请被拒绝
                            plugin?.onFailedByUser(activity, scene, it.name, it.shouldShowRequestPermissionRationale)
                            val permission = it.name
                            // Recording the refusal makes isPermissionDenied true for it, so a
                            // later entry with the same mapped name in this round is answered
                            // false without prompting.
                            addDeniedPermission(permission)
                        }
                        function.invoke(it)
                    }
            disposables.add(disposable)
        }
        AppMethodBeat.o(14847);
    }

    /**
     * Replaces any earlier plugin; because this is a singleton object, the plugin is used by every
     * request made afterwards.
     */
    fun setPermissionPlugin(permissionPlugin: PermissionCallback) {
        AppMethodBeat.i(14843);
        this.plugin = permissionPlugin
        AppMethodBeat.o(14843);
    }
}
