package app.user2;

import app.util4.DeviceUtils;

/**
 * The app's own information as the about screen shows it.
 */
public final class BxAppInfoHelper {
    private static final BxAppInfoHelper INSTANCE = new BxAppInfoHelper();

    public static BxAppInfoHelper getInstance() {
        return INSTANCE;
    }

    /** The version name stored in the installed package. */
    public String getStoredId() {
        return DeviceUtils.getAppVersion();
    }
}
