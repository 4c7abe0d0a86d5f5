/*
 * Stand-in for the Getui push SDK's client (not served by any registry). There is no push service
 * here: turning push on or off changes nothing, and no client id ever arrives.
 */
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}
