/*
 * Answers permission questions without holding any state. It checks whether the caller's default
 * applies given the target SDK and device version, and whether a runtime permission is granted. It
 * also maps related permissions onto one representative name, so callers can treat a group as a
 * single key.
 */
package app.permission2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.velvatra.environment.EnvironmentService

object PermissionHelper {
    /**
     * Constant result: every call reports no restriction.
     */
    fun isRestricted(): Boolean {
        return false
    }

    /**
     * targetSdkVersion 与系统版本均不低于 30 时返回 [lDef]，否则返回 true
     */
    fun isLegacyAccessAllowed(lDef: Boolean): Boolean {
        val appContext = EnvironmentService.getInstance().context
        // Both the app's target SDK and the running OS must be at least API 30 (R) for lDef to be
        // returned; e.g. target SDK 29 on an API 31 device still returns true.
        return if (appContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            lDef
        } else true
    }

    fun hasPermission(context: Context?, permission: String): Boolean {
        // Below API 23 (M) permissions are granted at install time, so every permission counts as
        // granted, even with a null context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // On API 23 and above a null context yields false.
        return context != null && context.checkSelfPermission(permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * 将权限映射为同组中的代表权限，null 时返回 "Empty"
     */
    fun mapPermission(permission: String?): String {
        var permission = permission
        if (permission != null) {
            // Coarse location, write calendar and read external storage fold onto fine location,
            // read calendar and write external storage; any other permission passes through
            // unchanged.
            permission = when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
                Manifest.permission.ACCESS_COARSE_LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
                Manifest.permission.READ_CALENDAR -> Manifest.permission.READ_CALENDAR
                Manifest.permission.WRITE_CALENDAR -> Manifest.permission.READ_CALENDAR
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
                Manifest.permission.READ_EXTERNAL_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
                else -> permission
            }
        }
        return permission ?: "Empty"
    }
}
