/*
 * Supplies environment values to callers through the IEnvironmentService interface, registered
 * under the route "/environment/service". init stores the application context, which getContext
 * and getVersion depend on, so init must run before them. getChannel resolves a gateway name once,
 * falls back to "pt-gw", and caches the result in cachedGateway. The other getters return fixed
 * strings, the anti-fraud SDK's device id, or the debug flag from ChannelConfig.
 */
package com.velvatra.android.pt.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.ishumei.smantifraud.SmAntiFraud;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.environment.IEnvironmentService;

import app.util4.ChannelConfig;

import gateway.GatewayResolver;

@Route(path = "/environment/service")
public class PtEnvironmentService implements IEnvironmentService {

    /**
     * Holds the channel after the first getChannel call; once non-empty, it makes later calls
     * return at once without resolving again.
     */
    public String cachedGateway;
    public Context appContext;

    /**
     * 获取渠道，读取失败或为空时使用 "pt-gw"，结果会被缓存
     */
    @Override
    public String getChannel() {
        AppMethodBeat.i(26);
        if (!TextUtils.isEmpty(cachedGateway)) {
            String channel = cachedGateway;
            AppMethodBeat.o(26);
            return channel;
        }

        String chanelTag = "";
        if (!TextUtils.isEmpty(chanelTag)) {
            cachedGateway = "";
            AppMethodBeat.o(26);
            return "";
        }

        // Starts as "pt-gw" and is replaced only by a non-empty resolved value, so the cached
        // channel is never empty.
        String gateway = "pt-gw";
        String resolvedGw = "pt-gw";
        // Any Throwable from resolving is swallowed and "pt-gw" is kept; for example, a resolver
        // that throws or returns "" both leave "pt-gw" cached.
        try {
            resolvedGw = GatewayResolver.resolveGateway(EnvironmentService.getInstance().getContext());
        } catch (Throwable t) {
            // ignore
        }
        if (!TextUtils.isEmpty(resolvedGw)) {
            gateway = resolvedGw;
        }
        cachedGateway = gateway;
        AppMethodBeat.o(26);
        return cachedGateway;
    }

    @Override
    public String getDeviceId() {
        AppMethodBeat.i(25);
        String deviceId = SmAntiFraud.getDeviceId();
        AppMethodBeat.o(25);
        return deviceId;
    }

    @Override
    public String getEnvName() {
        AppMethodBeat.i(24);
        // The environment name is the app id, so this returns "100".
        String envName = getAppId();
        AppMethodBeat.o(24);
        return envName;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public String getAppId() {
        return "100";
    }

    @Override
    public String getBaseUrl() {
        return "20220304.154000_arm32";
    }

    @Override
    public String getVersion() {
        AppMethodBeat.i(22);
        try {
            // If init has not run, appContext is null and the NullPointerException is caught
            // below, so the method returns "".
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String versionName = packageInfo.versionName;
            AppMethodBeat.o(22);
            return versionName;
        } catch (Exception ex) {
            AppMethodBeat.o(22);
            return "";
        }
    }

    @Override
    public void init(Context context) {
        AppMethodBeat.i(27);
        // Keeps the application context rather than the one passed in.
        appContext = context.getApplicationContext();
        AppMethodBeat.o(27);
    }

    @Override
    public boolean isDebug() {
        AppMethodBeat.i(17);
        boolean runDebug = ChannelConfig.isDebugEnabled();
        AppMethodBeat.o(17);
        return runDebug;
    }

    @Override
    public boolean isProduction() {
        return false;
    }

    @Override
    public boolean isTestEnv() {
        return false;
    }

}
