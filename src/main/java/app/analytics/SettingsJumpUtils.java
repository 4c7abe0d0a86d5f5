/*
 * Opens system settings screens for this app, logging failures instead of throwing.
 * openNotificationSettings hands off to openPermissionSettings below API 26.
 * openPermissionSettings in turn goes to openSystemSettings on API 22 and below, or when the
 * app-details screen cannot be started.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import logging.Logger2;

import notification.NotificationChecker;

public class SettingsJumpUtils {

    /**
     * 检测通知是否可用
     */
    public static boolean isNotificationEnabled() {
        AppMethodBeat.i(11437);
        // Reads the notification state through the shared environment context, so no caller
        // context is needed.
        boolean result = NotificationChecker.from(EnvironmentService.getInstance().getContext()).isEnabled();
        AppMethodBeat.o(11437);
        return result;
    }

    /**
     * 跳转到手机消息推送设置页面
     */
    public static void openNotificationSettings(Activity act) {
        AppMethodBeat.i(11438);
        try {
            // From API 26 the per-app notification screen is opened, with the package name and uid
            // as extras; older releases take the permission path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", act.getPackageName());
                intent.putExtra("app_uid", act.getApplicationInfo().uid);
                act.startActivity(intent);
            } else {
                openPermissionSettings(act);
            }
        } catch (Throwable e) {
            Logger2.log("DeviceUtil", "jumpToPushSetting:" + e.getMessage());
        }
        AppMethodBeat.o(11438);
    }

    /**
     * 跳转到应用详情设置页面
     */
    public static void openAppDetailsSettings(Activity act) {
        AppMethodBeat.i(11440);
        try {
            Intent localIntent = new Intent();
            // NEW_TASK lets the settings screen start in its own task.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the details screen at this app.
            localIntent.setData(Uri.fromParts("package", act.getPackageName(), null));
            act.startActivity(localIntent);
        } catch (Exception e) {
            Logger2.log("DeviceUtil", "toApplicationInfo:" + e.getMessage());
        }
        AppMethodBeat.o(11440);
    }

    /**
     * 跳转到应用权限设置页面
     */
    public static void openPermissionSettings(Activity act) {
        AppMethodBeat.i(11439);
        // API 22 and below go straight to general settings; newer releases try the app details
        // page first.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            openSystemSettings(act);
        } else {
            try {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", act.getPackageName(), null));
                act.startActivity(localIntent);
            } catch (Exception e) {
                Logger2.log("DeviceUtil", "toPermissionSetting:" + e.getMessage());
                // If the details page cannot be started, general settings is tried as the last
                // resort.
                openSystemSettings(act);
            }
        }
        AppMethodBeat.o(11439);
    }

    /**
     * 跳转到手机系统设置页
     */
    public static void openSystemSettings(Activity act) {
        AppMethodBeat.i(11441);
        try {
            act.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            Logger2.log("DeviceUtil", "toSystemConfig:" + e.getMessage());
        }
        AppMethodBeat.o(11441);
    }

}
