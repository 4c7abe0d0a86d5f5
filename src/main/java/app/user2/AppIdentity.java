/*
 * Holds one shared identity object per process. getDeviceId passes through the environment
 * service's device id. getToken makes a random token on first use and saves it in the app_identity
 * preferences, so later launches read the same value.
 */
package app.user2;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvatra.environment.EnvironmentService;

import java.util.UUID;

/**
 * This install's identity: the device id from the environment service, and a token made once per
 * install and kept in preferences.
 */
public class AppIdentity {

    private static final AppIdentity INSTANCE = new AppIdentity();
    private String token;

    public static AppIdentity getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        String deviceId = EnvironmentService.getInstance().getDeviceId();
        // A null id becomes "", so callers can build strings from it without a null check.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * Synchronized so that two threads on first use cannot each make and save a different token.
     * The field caches the token after the first read, and the UUID loses its dashes, leaving 32
     * hex characters.
     */
    public synchronized String getToken() {
        if (token == null) {
            SharedPreferences prefs = EnvironmentService.getInstance().getContext()
                    .getSharedPreferences("app_identity", Context.MODE_PRIVATE);
            token = prefs.getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
        }
        return token;
    }
}
