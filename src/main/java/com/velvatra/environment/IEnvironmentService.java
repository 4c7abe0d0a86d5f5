package com.velvatra.environment;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 环境
 */
public interface IEnvironmentService extends IProvider {

    /**
     * 获取渠道
     */
    String getChannel();

    /**
     * 获取设备ID
     */
    String getDeviceId();

    /**
     * 标识当前的应用
     */
    String getAppId();

    /**
     * 上下文
     */
    Context getContext();

    /**
     * 获取应用版本名称
     */
    String getVersion();

    /**
     * 是否是调试包
     */
    boolean isDebug();

    /**
     * 获取当前环境名称。
     */
    String getEnvName();

    /**
     * 获取服务器接口地址
     */
    String getBaseUrl();

    /**
     * 是否是生产环境
     */
    boolean isProduction();

    /**
     * 是否是测试环境。
     */
    boolean isTestEnv();
}
