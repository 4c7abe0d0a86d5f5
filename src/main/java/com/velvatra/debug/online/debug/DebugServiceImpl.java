/*
 * Implements the debug service: it switches the debug tools on and off, reports environment-based
 * flags and forwards request data to RequestRecorder. debugEnabled is static, so every instance
 * and the static helpers share one on/off state. Turning on happens either in init, for the
 * environment isDevEnvironment accepts, or in showDebugPanel after an asynchronous authority
 * check. Turning on registers the lifecycle callbacks and shows the float window, and
 * hideDebugPanel undoes both and switches off the proxy.
 */
package com.velvatra.debug.online.debug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elralix.net.ApiServiceManager;
import com.elralix.net.lift.NetSubscriber;
import com.velvatra.debug.config.ApiEnv;
import com.velvatra.debugservice.IDebugService;
import com.velvatra.environment.EnvironmentService;

import authority.AuthorityChecker;
import app.debugenv.ApiEnvConfig;
import app.floatwindow.FloatWindowManager;
import lifecycle.DebugLifecycleCallbacks;
import debug.request.RequestRecorder;

import java.util.Map;

@Route(path = "/debug_online/service")
public class DebugServiceImpl implements IDebugService {
    /**
     * Single switch read by isEnabled, isProxyEnabled, getDebugInfo and both panel methods.
     */
    public static boolean debugEnabled = false;
    /**
     * Stored by showDebugPanel so that hideDebugPanel can later unregister the callbacks it
     * registered. It stays null when debugging was turned on only through init.
     */
    public Application application;

    public static boolean setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        return debugEnabled;
    }

    public static boolean isDebugActive() {
        // True if either the float window switch or the static flag is on.
        return FloatWindowManager.getInstance().isFloatWindowEnabled() || debugEnabled;
    }

    public static boolean isDevEnvironment() {
        // Returns EnvironmentService's isProduction result unchanged.
        return EnvironmentService.getInstance().isProduction();
    }

    @Override
    public boolean isDebugging() {
        // The stored "key_api_env" defaults to PRO, so with nothing saved this is false.
        return isDevEnvironment() && TextUtils.equals(ApiEnv.UAT.getValue(), ApiEnvConfig.get("key_api_env", ApiEnv.PRO.getValue()));
    }

    @Override
    public boolean isLoggable() {
        // True outside that environment. Inside it, true only while the stored environment is PRO,
        // which is also the default.
        return !isDevEnvironment() || TextUtils.equals(ApiEnv.PRO.getValue(), ApiEnvConfig.get("key_api_env", ApiEnv.PRO.getValue()));
    }

    @SuppressLint("CheckResult")
    @Override
    public void showDebugPanel(Activity activity) {
        if (!debugEnabled) {
            this.application = activity.getApplication();
            AuthorityChecker.checkAuthority().subscribe(new NetSubscriber<Boolean>() {
                @Override
                public void onSuccess(Boolean authority) {
                    // A null result counts as no authority, and nothing is turned on.
                    if (authority != null && authority) {
                        // Set before isProxyEnabled is called below, because that check requires
                        // isEnabled to be true.
                        setDebugEnabled(true);
                        application.registerActivityLifecycleCallbacks(DebugLifecycleCallbacks.getInstance());
                        FloatWindowManager.getInstance().attach(activity);
                        if (isProxyEnabled()) {
                            ApiServiceManager.getInstance().setProxyEnabled(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getDebugInfo() {
        // Gives the saved mock URL only while debugging is on, and "" otherwise or when nothing is
        // saved.
        return isEnabled() ? ApiEnvConfig.get("key_mock_url", "") : "";
    }

    @Override
    public void applyParams(Map<String, Object> params) {
        // Null and empty maps are not recorded.
        if (params != null && !params.isEmpty()) {
            RequestRecorder.getInstance()
                           .record(params);
        }
    }

    @Override
    public boolean isTraceEnabled() {
        return isDevEnvironment() && TextUtils.equals(ApiEnv.DEV.getValue(), ApiEnvConfig.get("key_api_env", ApiEnv.PRO.getValue()));
    }

    @Override
    public void clearCache() {
        ARouter.getInstance()
               .build("/debug/menu")
               .navigation();
    }

    @Override
    public void init(Context context) {
        if (isDevEnvironment()) {
            ((Application) context).registerActivityLifecycleCallbacks(DebugLifecycleCallbacks.getInstance());
            setDebugEnabled(true);
            Log.i("DebugService", "isDev");
        }
    }

    @Override
    public boolean isEnabled() {
        return debugEnabled;
    }

    @Override
    public boolean isProxyEnabled() {
        return isEnabled() && ApiEnvConfig.get("key_mock", Boolean.FALSE).booleanValue();
    }

    @Override
    public void hideDebugPanel() {
        // Undoes what showDebugPanel set up and also stores "key_mock" as false, so isProxyEnabled
        // stays false after a later re-enable until it is set again.
        if (debugEnabled) {
            FloatWindowManager.getInstance().removeFloatingView();
            if (application != null) {
                application.unregisterActivityLifecycleCallbacks(DebugLifecycleCallbacks.getInstance());
            }
            setDebugEnabled(false);
            ApiServiceManager.getInstance()
                             .setProxyEnabled(false);
            ApiEnvConfig.set("key_mock", Boolean.FALSE);
        }
        // Runs whether or not debugEnabled was set, so a float window turned on only through the
        // stored switch is also turned off and removed.
        if (isDevEnvironment() && FloatWindowManager.getInstance()
                                                    .isFloatWindowEnabled()) {
            ApiEnvConfig.set("float_window_switch", Boolean.FALSE);
            FloatWindowManager.getInstance()
                              .removeFloatingView();
        }
    }
}
