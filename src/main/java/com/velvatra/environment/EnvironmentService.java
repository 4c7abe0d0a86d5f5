/*
 * Exposes environment facts such as channel, device and app ids, version, base URL and which
 * environment is active. A single instance passes each query straight to an IEnvironmentService
 * implementation that ARouter fetches once in the constructor. There are no null checks, so every
 * getter needs that lookup to have succeeded; a missing implementation shows up as a
 * NullPointerException on the first call rather than as a default value.
 */
package com.velvatra.environment;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

public class EnvironmentService implements IEnvironmentService {

    /**
     * Public and not final, so other code may reassign it; every getter reads it at call time.
     */
    public IEnvironmentService delegate;

    /**
     * The static block creates the single instance the first time SingletonHolder is touched, so
     * the ARouter lookup happens lazily.
     */
    public static class SingletonHolder {
        public static EnvironmentService INSTANCE;

        static {
            AppMethodBeat.i(688);
            INSTANCE = new EnvironmentService();
            AppMethodBeat.o(688);
        }

        public static EnvironmentService getInstance() {
            return INSTANCE;
        }
    }

    public static EnvironmentService getInstance() {
        AppMethodBeat.i(690);
        EnvironmentService instance = SingletonHolder.getInstance();
        AppMethodBeat.o(690);
        return instance;
    }

    private EnvironmentService() {
        AppMethodBeat.i(689);
        delegate = ARouter.getInstance().navigation(IEnvironmentService.class);
        AppMethodBeat.o(689);
    }

    @Override
    public String getChannel() {
        AppMethodBeat.i(700);
        String channel = delegate.getChannel();
        AppMethodBeat.o(700);
        return channel;
    }

    @Override
    public String getDeviceId() {
        AppMethodBeat.i(699);
        String deviceId = delegate.getDeviceId();
        AppMethodBeat.o(699);
        return deviceId;
    }

    @Override
    public String getAppId() {
        AppMethodBeat.i(697);
        String appId = delegate.getAppId();
        AppMethodBeat.o(697);
        return appId;
    }

    @Override
    public Context getContext() {
        AppMethodBeat.i(695);
        Context context = delegate.getContext();
        AppMethodBeat.o(695);
        return context;
    }

    @Override
    public String getVersion() {
        AppMethodBeat.i(696);
        String version = delegate.getVersion();
        AppMethodBeat.o(696);
        return version;
    }

    @Override
    public boolean isDebug() {
        AppMethodBeat.i(692);
        boolean debug = delegate.isDebug();
        AppMethodBeat.o(692);
        return debug;
    }

    @Override
    public String getEnvName() {
        AppMethodBeat.i(698);
        String envName = delegate.getEnvName();
        AppMethodBeat.o(698);
        return envName;
    }

    @Override
    public String getBaseUrl() {
        AppMethodBeat.i(701);
        String baseUrl = delegate.getBaseUrl();
        AppMethodBeat.o(701);
        return baseUrl;
    }

    @Override
    public boolean isProduction() {
        AppMethodBeat.i(694);
        boolean production = delegate.isProduction();
        AppMethodBeat.o(694);
        return production;
    }

    @Override
    public boolean isTestEnv() {
        AppMethodBeat.i(693);
        boolean checkTest = delegate.isTestEnv();
        AppMethodBeat.o(693);
        return checkTest;
    }

    /**
     * Does nothing: the delegate was already set by the constructor, and init is not forwarded to
     * it.
     */
    @Override
    public void init(Context context) {

    }
}
