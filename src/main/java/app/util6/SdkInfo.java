/*
 * Package-manager lookups: whether a package is installed, and this app's version name, with each
 * failure mapped to false or an empty string.
 */
package app.util6;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velvatra.environment.EnvironmentService;

/** Facts about this app and other installed apps. */
public final class SdkInfo {

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, and that
            // exception alone decides the answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName() {
        try {
            Context context = EnvironmentService.getInstance().getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersion() {
        return getVersionName();
    }
}
