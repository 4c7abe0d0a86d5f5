/*
 * Stand-in for the Getui push SDK's client (not served by any registry): initialize connects to
 * the in-process push server (GetuiServer), which gives this device a client id and delivers
 * payloads; turning push off stops the delivery, turning it on resumes it.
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
        GetuiServer.connect(context);
    }

    public void turnOnPush(Context context) {
        GetuiServer.setPushOn(true);
    }

    public void turnOffPush(Context context) {
        GetuiServer.setPushOn(false);
    }
}
