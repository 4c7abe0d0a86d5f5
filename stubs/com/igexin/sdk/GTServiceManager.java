/*
 * Stand-in for the Getui push SDK's service starter (not served by any registry). No push service
 * runs here, so an activity's start wakes nothing.
 */
package com.igexin.sdk;

import android.app.Activity;

public final class GTServiceManager {
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    private GTServiceManager() {
    }

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity) {
    }
}
