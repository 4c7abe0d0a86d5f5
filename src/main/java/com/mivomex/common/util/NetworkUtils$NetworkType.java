/*
 * Lists the network categories, from Wi-Fi through 2G to unknown and none.
 */
package com.mivomex.common.util;

/**
 * 网络类型
 */
public enum NetworkUtils$NetworkType {
    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
