/*
 * Checks and requests the Android permission to draw over other apps. canDrawOverlays reports true
 * below Android 6.0 and otherwise asks Settings, using the context from EnvironmentService.
 * requestOverlayPermission opens the system settings screen for this app's package, and if
 * launching it fails, shows a toast asking the user to enable the permission manually.
 */
package app.media2

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.toast.ToastUtils2
import com.velvatra.environment.EnvironmentService

/**
 * 系统浮窗权限获取
 */
class OverlayPermission {

    companion object {

        /**
         * 是否已授权系统浮窗权限
         */
        @JvmStatic
        fun canDrawOverlays(): Boolean {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 低于 android 6.0 系统默认是有权限的
                true
            } else {
                Settings.canDrawOverlays(EnvironmentService.getInstance().getContext())
            }
        }

        /**
         * 请求授权系统浮窗权限
         */
        @JvmStatic
        @TargetApi(23)
        fun requestOverlayPermission(context: Context) {
            try {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.packageName)
                )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The user's choice is not returned here, so callers must call canDrawOverlays
                // again afterwards.
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils2.showToast("浮窗权限获取失败，请尝试在“系统设置”中手动开启")
            }
        }

    }

}
