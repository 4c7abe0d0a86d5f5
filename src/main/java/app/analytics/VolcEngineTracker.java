package app.analytics;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import java.util.Map;

import app.user2.UserManager;
import app.util4.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import q5.a;
import q5.k_2;

public class VolcEngineTracker {
    public static volatile boolean initialized = false;

    public static void init(Application application) {
        AppMethodBeat.i(11489);
        if (application == null) { AppMethodBeat.o(11489); return; }
        if (!initialized) {
            initialized = true;

            k_2 config = new k_2("YOUR_APP_ID", EnvironmentService.getInstance().getChannel());
            config.h0(0);
            config.Z(false);
            config.f0(null);
            config.b0(true);
            config.c0(false);
            config.i0(UserManager.getInstance().getUid());
            boolean isDebug = EnvironmentService.getInstance().isDebug();
            a.x(!isDebug);
            config.a0(false);
            config.d0(isDebug);

            if (isDebug) {
                config.e0((message, type) -> {
                    AppMethodBeat.i(11497);
                    Logger2.debug("VolcEngine------->", message);
                    AppMethodBeat.o(11497);
                });
            }
            a.q(application, config);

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
            a.C(uid);
            setAttribute("uid", uid);
        }
        AppMethodBeat.o(11492);
    }

    public static void clearUserId() {
        AppMethodBeat.i(11493);
        if (initialized) {
            a.C(null);
            setAttribute("uid", null);
        }
        AppMethodBeat.o(11493);
    }

    public static void trackEvent(@Nullable String eventName, @Nullable Map<String, String> params) {
        AppMethodBeat.i(11491);
        if (initialized && !TextUtils.isEmpty(eventName)) {
            JSONObject jsonObject = new JSONObject();
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    try {
                        jsonObject.put(key, params.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            a.u(eventName, jsonObject);
        }
        AppMethodBeat.o(11491);
    }

    public static void setAttribute(@Nullable String key, @Nullable Object value) {
        AppMethodBeat.i(11494);
        if (TextUtils.isEmpty(key)) { AppMethodBeat.o(11494); return; }
        if (initialized) {
            a.A(key, value);
        }
        AppMethodBeat.o(11494);
    }

    public static void flush() {
        AppMethodBeat.i(11490);
        if (initialized) {
            a.D();
        }
        AppMethodBeat.o(11490);
    }

}
