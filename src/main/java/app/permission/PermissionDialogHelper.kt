/*
 * Shows a dialog that explains why a permission is needed and offers to open the app's system
 * settings page. showPermissionRationale builds the title from the app name and the permission and
 * takes the message from shared resources. It then calls showDialog, which builds a CommonDialog
 * with a settings button and a cancel button. The settings button runs OpenSettingsListener, which
 * opens the app details screen and then reports the click to AutoTrackerHelper.
 * PermissionFloatController calls into this when a request is denied and the system will no longer
 * show its own prompt.
 */
package app.permission

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.theme2.ShareResourceIds
import app.tracker.AutoTrackerHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import layout.CommonDialog

/**
 * 权限弹窗辅助
 */
object PermissionDialogHelper {

    fun getAppName(): String? {
        AppMethodBeat.i(24891);
        val appName = PermissionNameResolver.getAppName()
        AppMethodBeat.o(24891);
        return appName
    }

    /**
     * Any exception from building or starting the intent is swallowed; with a null activity the
     * intent is built but never started.
     */
    fun openAppSettings(activity: Activity?) {
        AppMethodBeat.i(24896);
        try {
            val intent: Intent = Intent()
            // FLAG_ACTIVITY_NEW_TASK opens the settings screen as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The "package" scheme with this app's package name points the details settings screen
            // at this app.
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            activity?.startActivity(intent)
        } catch (e: Exception) {
        }
        AppMethodBeat.o(24896);
    }

    fun showPermissionRationale(activity: Activity, permission: String) {
        AppMethodBeat.i(24893);
        val appName = getAppName()
        when (permission) {
            // Titles are fixed Chinese text with the app name quoted, and each message comes from
            // a ShareResourceIds string.
            android.Manifest.permission.CALL_PHONE ->
                showDialog(
                    activity,
                    "“$appName”想访问您的电话权限",
                    ui.util.getStringById(ShareResourceIds.callPhonePermissionTip).toString()
                )
            android.Manifest.permission.READ_PHONE_STATE ->
                showDialog(
                    activity,
                    "“$appName”需要手机信息权限",
                    ui.util.getStringById(ShareResourceIds.phoneStatePermissionTip).toString()
                )
            android.Manifest.permission.CAMERA ->
                showDialog(
                    activity,
                    "“$appName”想访问您的相机",
                    ui.util.getStringById(ShareResourceIds.cameraStoragePermissionTip).toString()
                )
            // Read and write calendar share one dialog, and so do the two storage permissions
            // below.
            android.Manifest.permission.READ_CALENDAR,
            android.Manifest.permission.WRITE_CALENDAR ->
                showDialog(
                    activity,
                    "“$appName”想使用日历功能",
                    ui.util.getStringById(ShareResourceIds.calendarPermissionTip).toString()
                )
            // The storage case reuses the camera and storage tip resource as its message.
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                showDialog(
                    activity,
                    "“$appName”想使用文件存储和访问功能",
                    ui.util.getStringById(ShareResourceIds.cameraStoragePermissionTip).toString()
                )
            else -> {
                // Unlisted permissions get a label from PermissionNameResolver and a generic
                // message. For example, READ_CLIPBOARD_IN_BACKGROUND becomes the clipboard label,
                // and any other permission shows its raw name.
                val label: String = PermissionNameResolver.getPermissionLabel(permission)
                showDialog(
                    activity, "“$appName”想使用"  + label + "权限",
                    "以便您在“$appName”中使用"
                )
            }
        }
        AppMethodBeat.o(24893);
    }

    fun showDialog(activity: Activity?, title: String?, msg: String?) {
        AppMethodBeat.i(24894);
        val builder = CommonDialog.Builder(activity)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setPositiveButton(
            ui.util.getStringById(ShareResourceIds.goSettings),
            OpenSettingsListener(activity)
        )
        // A null listener means cancel only closes the dialog.
        builder.setNegativeButton(ui.util.getStringById(ShareResourceIds.cancel), null)
        builder.show()
        AppMethodBeat.o(24894);
    }

    /**
     * Holds the activity strongly for as long as the dialog keeps this listener.
     */
    private class OpenSettingsListener(private val activity: Activity?) : DialogInterface.OnClickListener {
        @TrackerDataInstrumented
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppMethodBeat.i(24885);
            openAppSettings(activity)
            // The settings screen is opened before the click is reported to the tracker.
            AutoTrackerHelper.onDialogClick(dialog, which)
            AppMethodBeat.o(24885);
        }
    }
}
