/*
 * Contract for the pluggable debug tools, declared as an ARouter IProvider so that DebugService
 * can locate an implementation by this interface type.
 */
package com.velvatra.debugservice;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 * 调试工具
 */
public interface IDebugService extends IProvider {

    /**
     * 是否开启调试
     */
    boolean isDebugging();

    /**
     * 是否开启日志
     */
    boolean isLoggable();

    /**
     * 是否开启代理
     */
    boolean isProxyEnabled();

    /**
     * 显示调试面板
     */
    void showDebugPanel(Activity activity);

    /**
     * 隐藏调试面板
     */
    void hideDebugPanel();

    /**
     * Hands a key-value map to the implementation; DebugService passes it through unchanged.
     */
    void applyParams(Map<String, Object> params);

    /**
     * 获取调试信息
     */
    String getDebugInfo();

    /**
     * 是否开启性能工具
     */
    boolean isTraceEnabled();

    /**
     * 是否可用
     */
    boolean isEnabled();

    /**
     * 清理缓存
     */
    void clearCache();
}
