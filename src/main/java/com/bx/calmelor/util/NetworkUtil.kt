/*
 * Reads the carrier name and a coarse network-class code from the telephony and connectivity
 * services, and returns "" or 0 when a service or the active network is missing.
 */
package com.bx.calmelor.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * Network facts sent with monitor uploads.
 */
object NetworkUtil {

    /** The SIM operator's name, "" when there is none. */
    @JvmStatic
    fun getOperatorName(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return telephony?.networkOperatorName ?: ""
    }

    /** 10 for Wi-Fi, 1/2/3 for 2G/3G/4G mobile data, 0 when unknown or offline. */
    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return 0
        // When there is no active network, as when offline, the capabilities are null and the code
        // is 0.
        val caps = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return 0
        // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports reports 10.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return 10
        // Other transports, such as Ethernet, report 0.
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return 0
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return 0
        @Suppress("DEPRECATION")
        return when (telephony.networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> 1
            // 5G NR shares code 3 with LTE.
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR -> 3
            // Without this branch UNKNOWN would fall to else and report 2; any other type, such as
            // UMTS, does report 2.
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> 0
            else -> 2
        }
    }
}
