package app.util4;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.UUID;

import app.prefs.UserPreference;

/**
 * Device identity: a random UUID made on first use and kept in the app's preferences, so it
 * stays the same for this install.
 */
public class DeviceUtils {

    private static String deviceUuid;

    public static synchronized String getDeviceUuid() {
        if (deviceUuid == null) {
            UserPreference prefs = UserPreference.getInstance();
            String stored = prefs.get("device_uuid", "");
            if (stored == null || stored.isEmpty()) {
                stored = UUID.randomUUID().toString();
                prefs.put("device_uuid", stored);
            }
            deviceUuid = stored;
        }
        return deviceUuid;
    }

    /**
     * True when an app with this package name is installed on the device.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
