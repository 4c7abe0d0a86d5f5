/*
 * Builds the user agent once from the build properties, and fetches the device id from
 * ApiServiceManager on each call.
 */
package com.elralix.net.retrofit;

import android.os.Build;

import com.elralix.net.ApiServiceManager;

/**
 * Header values that every Mapi request carries.
 */
public class HeaderConfig {
    public static String UA = "Android/" + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")";

    public static String getUDID() {
        return ApiServiceManager.getInstance().getUDID();
    }
}
