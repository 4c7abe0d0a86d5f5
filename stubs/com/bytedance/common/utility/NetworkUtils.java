/*
 * Stand-in for the VolcEngine AppLog SDK's network helper (not served by any registry); its
 * shrunk member name c is the one the app calls.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The kind of network in use: "wifi", "mobile", another type's name in lower case, or "" when offline. */
    @SuppressWarnings("deprecation")
    public static String c(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName().toLowerCase(java.util.Locale.ROOT);
        }
    }
}
