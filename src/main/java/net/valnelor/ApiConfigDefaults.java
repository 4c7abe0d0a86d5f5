/*
 * Returns a null log blacklist whatever BaseApiConfig is passed.
 */
package net.valnelor;

import com.elralix.net.retrofit.BaseApiConfig;

import java.util.List;

/**
 * BaseApiConfig 日志黑名单的默认实现
 */
public final class ApiConfigDefaults {

    public static List getLogBlackList(BaseApiConfig config) {
        return null;
    }
}
