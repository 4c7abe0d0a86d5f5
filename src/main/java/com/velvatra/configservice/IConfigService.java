package com.velvatra.configservice;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app's remote configuration as a routed service: typed reads with defaults, and a refresh
 * from the server.
 */
public interface IConfigService extends IProvider {

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);

    void refresh();
}
