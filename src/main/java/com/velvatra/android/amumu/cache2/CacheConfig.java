/*
 * Holds the fixed list of business names and two marker annotations; the SystemPath annotation is
 * retained only in source.
 */
package com.velvatra.android.amumu.cache2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 统一定义一些常用配置项
 *
 */
public class CacheConfig {
    /**
     * 常用系统路径
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemPath {
    }

    /**
     * 常用业务名称
     */
    public @interface BusinessName {
    }

    /**
     * Eight names in a fixed order; the getter returns this same public array, so a change made
     * through either is seen by both.
     */
    public static final String[] businessNames = new String[]{
            "AmumuCache",
            "Doric",
            "DoricRes",
            "Games",
            "BxOrder",
            "BxBase",
            "YuerAudio",
            "YuerLive"
    };

    public static String[] getBusinessNames() {
        return businessNames;
    }

}
