/*
 * Reports connectivity state and a device MAC address through static helpers. getNetworkType maps
 * the active NetworkInfo to a numeric code that getNetworkTypeName turns into a label.
 * getMacAddress tries three sources in order: the wlan0 interface, then the interface owning the
 * address picked by getLocalAddress, then WifiManager. It caches the first valid result in the
 * shared static fields macResolved and cachedMac. The MAC and network-type lookups catch
 * exceptions and return null, an empty string or 0, and each return path pairs AppMethodBeat.i
 * with AppMethodBeat.o using the method's own number.
 */
package app.util4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils2 {

    /**
     * 检查网络连接状态
     *
     * @param context 执行类
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        AppMethodBeat.i(4062);
        // Looks the service up through the application context; a missing ConnectivityManager
        // counts as offline, as does having no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            AppMethodBeat.o(4062);
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean connected = (info != null && info.isConnected());
        AppMethodBeat.o(4062);
        return connected;
    }

    /**
     * 根据网络类型判断为wifi,还是移动网络
     * 返回值：0 无网络或未知，1 wifi，3 2G，4 3G，5 4G
     */
    public static int getNetworkType(Context context) {
        // Stays 0 for an active network that is neither wifi nor mobile, and no path produces code
        // 2.
        int netType = 0;
        AppMethodBeat.i(4067);
        try {
            // A null ConnectivityManager makes the next call throw, and the catch below turns that
            // into 0.
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            /** 断开网络链接*/
            if (networkInfo == null) {
                netType = 0;
            } else {
                /** 网络链接以WIFI方式*/
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    /** 根据移动网络子类型区分*/
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = 5;
                            break;
                        // Any mobile subtype not listed above, unknown ones included, falls back
                        // to 3, the same code as the 2G group.
                        default:
                            netType = 3;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppMethodBeat.o(4067);
            return 0;
        }
        AppMethodBeat.o(4067);
        return netType;

    }

    /**
     * 获取当前网络名称
     */
    public static String getNetworkTypeName(Context context) {
        AppMethodBeat.i(4069);
        int nType = getNetworkType(context);
        String netType = "";
        // Codes without a case, 0 included, leave the empty string, so a blank name covers no
        // network, unknown, and non-wifi non-mobile networks alike.
        switch (nType) {
            case 1:
                netType = "wifi";
                break;
            case 3:
                netType = "2G";
                break;
            case 4:
                netType = "3G";
                break;
            case 5:
                netType = "4G";
                break;
        }
        AppMethodBeat.o(4069);
        return netType;
    }

    /**
     * 获取mac地址
     */
    @RequiresPermission(allOf = {"android.permission.ACCESS_WIFI_STATE", "android.permission.INTERNET"})
    public static String getMacAddress() {
        AppMethodBeat.i(4071);
        // Android 10（API 29）及以上直接返回空字符串
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppMethodBeat.o(4071);
            return "";
        }
        // The cache is checked only after the API level test, so on API 29 and above macResolved
        // and cachedMac are never read or written.
        if (macResolved) {
            String cached = cachedMac;
            AppMethodBeat.o(4071);
            return cached;
        }
        // The first source that passes isValidMac wins and is cached, and later sources are not
        // queried.
        String wlanMac = getWlanMacAddress();
        if (isValidMac(wlanMac)) {
            macResolved = true;
            cachedMac = wlanMac;
            AppMethodBeat.o(4071);
            return wlanMac;
        }
        String inetMac = getMacByInetAddress();
        if (isValidMac(inetMac)) {
            macResolved = true;
            cachedMac = inetMac;
            AppMethodBeat.o(4071);
            return inetMac;
        }
        String wifiMac = getWifiMacAddress();
        if (isValidMac(wifiMac)) {
            macResolved = true;
            cachedMac = wifiMac;
            AppMethodBeat.o(4071);
            return wifiMac;
        }
        // When all three sources fail, cachedMac is reset but macResolved stays false, so the next
        // call repeats the full lookup.
        cachedMac = "";
        AppMethodBeat.o(4071);
        return "";
    }

    /**
     * Rejects null, empty, and exactly the string 02:00:00:00:00:00 (case-sensitive match); any
     * other non-empty string passes, well-formed or not.
     */
    public static boolean isValidMac(String mac) {
        AppMethodBeat.i(4075);
        boolean valid = !TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac);
        AppMethodBeat.o(4075);
        return valid;
    }

    /**
     * 获取WLan mac地址
     */
    public static String getWlanMacAddress() {
        String mac;
        AppMethodBeat.i(4072);
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface != null) {
                    // Only an interface named wlan0, matched ignoring case, is read; the first one
                    // with a non-empty hardware address returns, otherwise the method returns
                    // null.
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress != null && hardwareAddress.length > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            for (byte b : hardwareAddress) {
                                // Each byte becomes two lowercase hex digits and a colon;
                                // Formatter treats a negative Byte as unsigned, so -1 prints ff
                                // and bytes {0x1a, -1} build "1a:ff:".
                                stringBuilder.append(String.format("%02x:", new Object[]{Byte.valueOf(b)}));
                            }
                            // Drops the trailing colon, turning "1a:ff:" into "1a:ff"; the
                            // non-empty array check keeps the builder non-empty, so length - 1 is
                            // never negative.
                            mac = stringBuilder.substring(0, stringBuilder.length() - 1);
                            AppMethodBeat.o(4072);
                            return mac;
                        }
                    }
                }
            }
            AppMethodBeat.o(4072);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(4072);
            return null;
        }
    }

    /**
     * Set only after a valid MAC is found; public and mutable, and read together with cachedMac by
     * getMacAddress.
     */
    public static boolean macResolved;
    /**
     * Holds the last resolved MAC, and is empty before any success or after a failed full lookup.
     */
    public static String cachedMac = "";


    /**
     * 获取InetAddress mac地址
     */
    public static String getMacByInetAddress() {
        AppMethodBeat.i(4074);
        try {
            // The MAC comes from whichever interface owns the address getLocalAddress picks, which
            // need not be wlan0.
            InetAddress localAddress = getLocalAddress();
            if (localAddress == null) {
                AppMethodBeat.o(4074);
                return null;
            }
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(localAddress);
            if (networkInterface == null) {
                AppMethodBeat.o(4074);
                return null;
            }
            byte[] hardwareAddress = networkInterface.getHardwareAddress();
            if (hardwareAddress == null || hardwareAddress.length <= 0) {
                AppMethodBeat.o(4074);
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : hardwareAddress) {
                // Same lowercase, colon-separated formatting as getWlanMacAddress, with the
                // trailing colon removed below.
                stringBuilder.append(String.format("%02x:", new Object[]{Byte.valueOf(b)}));
            }
            String mac = stringBuilder.substring(0, stringBuilder.length() - 1);
            AppMethodBeat.o(4074);
            return mac;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(4074);
            return null;
        }
    }

    /**
     * 获取第一个已启用网卡上的非回环IPv4地址
     */
    public static InetAddress getLocalAddress() {
        AppMethodBeat.i(4079);
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                // Interfaces that are down are skipped, and enumeration order decides which
                // interface and address win.
                if (networkInterface.isUp()) {
                    Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        // Skips loopback addresses and any address whose host string contains the
                        // character with code 58; the first remaining address returns.
                        if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(58) < 0) {
                            AppMethodBeat.o(4079);
                            return address;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // Only SocketException is caught here; it ends the scan and null is returned.
            e.printStackTrace();
        }
        AppMethodBeat.o(4079);
        return null;
    }

    /**
     * 获取wifi mac地址
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getWifiMacAddress() {
        AppMethodBeat.i(4077);
        String mac = null;
        try {
            // The context comes from EnvironmentService rather than a parameter, and its
            // application context supplies the WifiManager.
            EnvironmentService environmentService = EnvironmentService.getInstance();
            @SuppressLint("WifiManagerLeak") WifiManager wifiManager = (WifiManager) environmentService.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                AppMethodBeat.o(4077);
                return null;
            }
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                // Whatever WifiInfo reports is returned unchecked; getMacAddress applies
                // isValidMac afterwards.
                mac = connectionInfo.getMacAddress();
            }
            AppMethodBeat.o(4077);
            return mac;
        } catch (Exception e) {
            // Any exception falls through to the final null return.
            e.printStackTrace();
        }
        AppMethodBeat.o(4077);
        return null;
    }
}
