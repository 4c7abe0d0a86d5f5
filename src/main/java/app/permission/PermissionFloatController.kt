/*
 * Permission callback that shows a floating explanation view over the activity while a system
 * permission request is pending. It removes that view when the user grants or denies the
 * permission or when the flow completes. permissionStates marks a permission true on request and
 * false on any answer. The attach is delayed by 200 ms, so an answer within that time stops the
 * view from appearing. A denial that the system will no longer prompt for, in a rationale scene,
 * also opens the settings dialog from PermissionDialogHelper.
 */
package app.permission

import android.app.Activity
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.container.permission.PentaPermissionFloatView
import app.permission3.PermissionCallback
import java.lang.ref.WeakReference

class PermissionFloatController : PermissionCallback() {
    /**
     * A weak reference avoids keeping the view alive, and only the most recently attached view is
     * tracked.
     */
    private var floatViewRef: WeakReference<PentaPermissionFloatView>? = null
    /**
     * Setting scenes get the float view but are absent from rationaleScenes, so they never trigger
     * the settings dialog.
     */
    private val floatScenes: HashSet<String> =
        hashSetOf("ptNormal", "ptSetting", "bxNormal", "bxSetting", "unknown", "h5")
    private val rationaleScenes: HashSet<String> =
        hashSetOf("ptNormal", "bxNormal", "unknown", "h5")
    /**
     * true means a request for that permission is still awaiting the user's answer.
     */
    private val permissionStates = HashMap<String, Boolean>()
    override fun onRequestPermission(activity: Activity, scene: String, permission: String) {
        AppMethodBeat.i(24964);
        super.onRequestPermission(activity, scene, permission)
        permissionStates[permission] = true
        if (floatScenes.contains(scene)) {
            // If the activity has no window, the post is skipped and no float view is shown.
            activity.window?.decorView?.postDelayed({
                AppMethodBeat.i(24961);
                try {
                    // Example: a request at 0 ms answered at 150 ms flips the state to false, so
                    // this 200 ms check attaches nothing.
                    if (permissionStates[permission] == true) {
                        val floatView = PentaPermissionFloatView.Helper.attachToActivity(activity)
                        floatView?.setTitleContent(permission)
                        // Replaces any earlier reference, and dismissFloatView detaches only the
                        // view held here.
                        floatViewRef = WeakReference(floatView)
                    }
                } catch (e: Exception) {
                }
                AppMethodBeat.o(24961);
            }, 200)
        }
        AppMethodBeat.o(24964);
    }

    override fun onSuccessByUser(activity: Activity, scene: String, permission: String) {
        AppMethodBeat.i(24965);
        super.onSuccessByUser(activity, scene, permission)
        permissionStates[permission] = false
        dismissFloatView()
        AppMethodBeat.o(24965);
    }

    override fun onFailedByUser(
        activity: Activity,
        scene: String,
        permission: String,
        shouldShowRequestPermissionRationale: Boolean
    ) {
        AppMethodBeat.i(24966);
        super.onFailedByUser(activity, scene, permission, shouldShowRequestPermissionRationale)
        permissionStates[permission] = false
        dismissFloatView()
        // 不再弹出系统授权框时，引导用户去设置页开启
        if (rationaleScenes.contains(scene) && !shouldShowRequestPermissionRationale) {
            PermissionDialogHelper.showPermissionRationale(activity, permission)
        }
        AppMethodBeat.o(24966);
    }

    override fun onComplete(scene: String) {
        AppMethodBeat.i(24967);
        super.onComplete(scene)
        // Clearing all states also stops any delayed attach still pending from showing a view.
        permissionStates.clear()
        dismissFloatView()
        AppMethodBeat.o(24967);
    }

    private fun dismissFloatView() {
        AppMethodBeat.i(24968);
        // detachView receives null when nothing was attached or the view has already been
        // collected.
        PentaPermissionFloatView.Helper.detachView(floatViewRef?.get())
        floatViewRef = null
        AppMethodBeat.o(24968);
    }
}
