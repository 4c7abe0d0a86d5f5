package app.util2

import android.Manifest
import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.indicator.AppHolder

/**
 * Asks once for the runtime permissions that the app's manifest declares and that are not yet
 * granted.
 */
object PermissionUtils {
    const val REQUEST_CODE = 1001

    /** The [requestPermission] that waits for the answer to its request. */
    private var pending: (() -> Unit)? = null

    /** Returns true when it asked, so the answer comes to the activity's onRequestPermissionsResult. */
    @JvmStatic
    fun checkPermissions(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val pm = activity.packageManager
        val info: PackageInfo = pm.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
        val missing = (info.requestedPermissions ?: emptyArray()).filter { name ->
            val dangerous = try {
                (pm.getPermissionInfo(name, 0).protectionLevel and PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            dangerous && ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
        return missing.isNotEmpty()
    }

    /**
     * Asks for the missing permissions as [checkPermissions] does, then goes on with [onDone]: at
     * once when none is missing, else once the user has answered, which the activity hands on
     * through [onRequestPermissionsResult].
     */
    @JvmStatic
    fun requestPermission(activity: Activity, onDone: () -> Unit) {
        if (checkPermissions(activity)) pending = onDone else onDone()
    }

    /** Goes on with the waiting [requestPermission] when the answer to [REQUEST_CODE] comes. */
    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int) {
        val onDone = pending
        if (requestCode != REQUEST_CODE || onDone == null) return
        pending = null
        onDone()
    }

    /** True when fine or coarse location is granted to the app. */
    @JvmStatic
    fun hasLocationPermission(): Boolean {
        val context = AppHolder.getApplication()
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
