/*
 * Wraps the AppLog SDK behind static methods that are gated by one volatile initialized flag. init
 * configures and starts AppLog once, using the channel, the current uid and logging that depends
 * on the debug setting. Until init has run, every other method except isInitialized does nothing,
 * so earlier calls are dropped, not queued. The uid is kept both as the SDK's user unique id and
 * as a "uid" header attribute, and setUserId and clearUserId update the two together.
 */
package app.analytics;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import java.util.Map;

import app.user2.UserManager;
import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

public class VolcEngineTracker {
    /**
     * Set to true at the start of init. Every AppLog call in this class checks it.
     */
    public static volatile boolean initialized = false;

    public static void init(Application application) {
        AppMethodBeat.i(11489);
        if (application == null) { AppMethodBeat.o(11489); return; }
        if (!initialized) {
            initialized = true;

            InitConfig config = new InitConfig("YOUR_APP_ID", EnvironmentService.getInstance().getChannel());
            config.setUriConfig(0);
            config.setAbEnable(false);
            config.setPicker(null);
            config.setAutoStart(true);
            config.setAutoTrackEnabled(false);
            config.setUserUniqueId(UserManager.getInstance().getUid());
            boolean isDebug = EnvironmentService.getInstance().isDebug();
            // Non-debug builds encrypt and compress uploads. Debug builds skip that and turn on
            // SDK logging.
            AppLog.setEncryptAndCompress(!isDebug);
            config.setAutoTrackFragmentEnabled(false);
            config.setLogEnable(isDebug);

            if (isDebug) {
                // In debug builds, SDK log messages go to Logger2 under a fixed tag; the type
                // argument is ignored.
                config.setLogger((message, type) -> {
                    AppMethodBeat.i(11497);
                    Logger2.debug("VolcEngine------->", message);
                    AppMethodBeat.o(11497);
                });
            }
            AppLog.init(application, config);

            // This runs after initialized is true and AppLog.init has returned, so setAttribute
            // passes its guard and the uid header gets set.
            setAttribute("uid", UserManager.getInstance().getUid());
        }
        AppMethodBeat.o(11489);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setUserId(@Nullable String uid) {
        AppMethodBeat.i(11492);
        if (initialized) {
            AppLog.setUserUniqueID(uid);
            setAttribute("uid", uid);
        }
        AppMethodBeat.o(11492);
    }

    public static void clearUserId() {
        AppMethodBeat.i(11493);
        if (initialized) {
            // Clearing passes null both to the SDK id and to the uid attribute.
            AppLog.setUserUniqueID(null);
            setAttribute("uid", null);
        }
        AppMethodBeat.o(11493);
    }

    public static void trackEvent(@Nullable String eventName, @Nullable Map<String, String> params) {
        AppMethodBeat.i(11491);
        // Events are dropped before init, or when the name is null or empty.
        if (initialized && !TextUtils.isEmpty(eventName)) {
            JSONObject jsonObject = new JSONObject();
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    try {
                        // Each value is copied as a string. An entry that put rejects with
                        // JSONException is printed and skipped, and the event is still sent.
                        jsonObject.put(key, params.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            AppLog.onEventV3(eventName, jsonObject);
        }
        AppMethodBeat.o(11491);
    }

    public static void setAttribute(@Nullable String key, @Nullable Object value) {
        AppMethodBeat.i(11494);
        // An empty key is ignored even after init.
        if (TextUtils.isEmpty(key)) { AppMethodBeat.o(11494); return; }
        if (initialized) {
            AppLog.setHeaderInfo(key, value);
        }
        AppMethodBeat.o(11494);
    }

    public static void flush() {
        AppMethodBeat.i(11490);
        if (initialized) {
            AppLog.flush();
        }
        AppMethodBeat.o(11490);
    }

}
