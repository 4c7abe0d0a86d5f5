/*
 * Stand-in for the Shumei anti-fraud SDK (not served by any registry). No device-fingerprint
 * service is here: the device id is a random id made for this install, kept in the app's
 * preferences once create() has a context, and kept for the process before that.
 */
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SmAntiFraud {
    private static final String PREFS = "smantifraud_standin";
    private static final String KEY_DEVICE_ID = "device_id";

    private static volatile String deviceId;

    private SmAntiFraud() {
    }

    public static class SmOption {
        private String organization;
        private String channel;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    public static synchronized void create(Context context, SmOption option) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_DEVICE_ID, null);
        if (stored == null) {
            stored = getDeviceId();
            prefs.edit().putString(KEY_DEVICE_ID, stored).apply();
        }
        deviceId = stored;
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }
}
