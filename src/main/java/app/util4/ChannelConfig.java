package app.util4;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.AppContextUtil;

/**
 * Build-channel switches: debug features are on in a debuggable build.
 */
public class ChannelConfig {

    public static boolean isDebugEnabled() {
        Context context = AppContextUtil.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
