package com.velvatra.configservice;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app's remote switches: forwards to the provider that ARouter resolves for IConfigService
 * ("/config/service"), which keeps the config that {@link #refresh()} fetches from the server.
 * The provider is looked up on first use, once ARouter is set up.
 */
public class ConfigService {

    private static final ConfigService INSTANCE = new ConfigService();
    private IConfigService delegate;

    public static ConfigService getInstance() {
        return INSTANCE;
    }

    private synchronized IConfigService delegate() {
        if (delegate == null) {
            delegate = ARouter.getInstance().navigation(IConfigService.class);
        }
        return delegate;
    }

    public void refresh() {
        delegate().refresh();
    }

    public String getString(String key, String defaultValue) {
        return delegate().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return delegate().getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return delegate().getInt(key, defaultValue);
    }
}
