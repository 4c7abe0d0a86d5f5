/*
 * Base callback for permission requests in which every hook, by default, only writes a verbose log
 * under the YppPermission tag. Subclasses override the hooks they need and receive the scene;
 * per-permission hooks also get the activity and the permission, and a denial reports whether a
 * rationale should be shown.
 */
package app.permission3

import android.app.Activity
import android.util.Log

abstract class PermissionCallback {

    open fun onComplete(scene: String) {
        Log.v("YppPermission", "onComplete($scene)")
    }

    open fun onSuccessByUser(activity: Activity, scene: String, permission: String) {
        Log.v("YppPermission", "onSuccessByUser($scene, $permission)")
    }

    open fun onRequestPermission(activity: Activity, scene: String, permission: String) {
        Log.v("YppPermission", "onRequestPermission($scene, $permission)")
    }

    open fun onFailedByUser(activity: Activity, scene: String, permission: String, shouldShowRequestPermissionRationale: Boolean) {
        Log.v("YppPermission", "onFailedByUser($scene, $permission, $shouldShowRequestPermissionRationale)")
    }
}
