/*
 * Reports facts about the installed package and the device: the version name and code from the
 * package manager, the package name, ids from the environment service, a random per-install id
 * kept in preferences, a build summary, and a SIM-slot identifier. Package manager and telephony
 * failures come back as false, "", 0 or null instead of exceptions.
 */
package app.util4;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velvatra.environment.EnvironmentService;

import java.util.UUID;

import app.AppContextUtil;

/**
 * Facts about this install and device that requests and reports carry.
 */
public class DeviceUtils {

    private static Context context() {
        return AppContextUtil.getAppContext();
    }

    /**
     * The package manager throws NameNotFoundException for an absent package, so that case maps to
     * false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A null here makes getAppVersion return "" and getVersionCode return 0.
            return null;
        }
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo();
        // API 28 added the long version code; older systems have only the int field, which widens
        // to the long return.
        return info == null ? 0 : Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getBundleId() {
        return context().getPackageName();
    }

    /** The app id the environment was set up with. */
    public static String getAppKey() {
        return EnvironmentService.getInstance().getAppId();
    }

    public static String getDeviceId() {
        return EnvironmentService.getInstance().getDeviceId();
    }

    /** A random id made on first use and kept for this install. */
    public static synchronized String getDeviceUuid() {
        // Synchronized so that concurrent first calls in the process cannot each store a different
        // id. The stored value keeps the UUID's dashed 36-character form, unlike AppIdentity's
        // token.
        SharedPreferences prefs = context().getSharedPreferences("device_utils", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    /** Maker, model and Android release, comma-separated. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
    }

    /** The device identifier of a SIM slot; "" where the system doesn't give it to apps. */
    public static String getIdentifier(int slot) {
        // Without the needed permission the IMEI read throws SecurityException, and on a device
        // without telephony it throws UnsupportedOperationException. Both cases, like a null
        // manager or id, give "".
        try {
            TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getImei(slot);
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }
}
