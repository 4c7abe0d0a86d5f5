/*
 * Turns config-center values into DimManager settings. The private constructor runs once through
 * InstanceHolder: it registers a ConfigRegistry callback, applies the map that register returns,
 * and applies newValues again on each change. applyConfig reads six config keys. For the
 * list-valued ones, a "name:value" entry is expanded by keysFor into one or more dim keys, each
 * set under a group key, while a bare value is stored under the group key itself. Each config key
 * has its own try block, so one malformed value does not stop the others from being applied.
 */
package com.getui.gtc.internal.dim;

import com.getui.gtc.config.ConfigCallback;
import com.getui.gtc.config.ConfigRegistry;
import com.getui.gtc.dim.DimManager;
import com.getui.gtc.internal.log.GtcLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配置中心变更回调触发
 */
public final class DimConfig {

    private DimConfig() {
        // The map returned by register is applied at once, so values present at registration take
        // effect before any change arrives; null or empty is ignored by applyConfig.
        applyConfig(ConfigRegistry.register(new ConfigCallback() {

            // Errors do nothing here, so the last applied settings stay in force.
            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onConfig(Map<String, String> oldValues, Map<String, String> newValues) {
                // Only newValues is used, so a key missing from it keeps whatever DimManager was
                // last given.
                applyConfig(newValues);
            }
        }));
    }

    /**
     * 获取键值，代码 key 对应的所有键
     */
    private static List<String> keysFor(String key) {
        List<String> keys = new ArrayList<>();
        switch (key) {
            case "mac": {
                keys.add("dim-2-1-3-1");
                keys.add("dim-2-1-3-2");
                break;
            }
            case "mac_wlan0": {
                keys.add("dim-2-1-3-1");
                break;
            }
            case "mac_all": {
                keys.add("dim-2-1-3-2");
                break;
            }
            case "wifi_mac": {
                keys.add("dim-2-1-18-3");
                break;
            }
            // With no break, "ip" falls through into "ipv6" and returns dim-2-1-16-1 then
            // dim-2-1-16-2, the union of "ipv4" and "ipv6".
            case "ip": {
                keys.add("dim-2-1-16-1");
            }
            case "ipv6": {
                keys.add("dim-2-1-16-2");
                break;
            }
            case "ipv4": {
                keys.add("dim-2-1-16-1");
                break;
            }
            case "oaid": {
                keys.add("dim-2-1-5-1");
                break;
            }
            case "advertising_id": {
                keys.add("dim-2-1-8-1");
                break;
            }
            case "serial_number": {
                keys.add("dim-2-1-4-1");
                break;
            }
            case "cell": {
                keys.add("dim-2-1-19-1");
                keys.add("dim-2-1-19-2");
                break;
            }
            case "cell_info": {
                keys.add("dim-2-1-19-1");
                break;
            }
            case "cell_info_new": {
                keys.add("dim-2-1-19-2");
                break;
            }
            case "location_gps": {
                keys.add("dim-2-1-17-1");
                break;
            }
            case "location_network": {
                keys.add("dim-2-1-17-2");
                break;
            }
            case "android_id": {
                keys.add("dim-2-1-7-1");
                break;
            }
            case "rom": {
                keys.add("dim-2-1-11-1");
                break;
            }
            case "manufacturer": {
                keys.add("dim-2-1-12-1");
                break;
            }
            case "brand": {
                keys.add("dim-2-1-9-1");
                break;
            }
            case "sys": {
                keys.add("dim-2-1-13-1");
                break;
            }
            case "carrier": {
                keys.add("dim-2-1-14-1");
                break;
            }
            case "wifi_info": {
                keys.add("dim-2-1-18-1");
                break;
            }
            case "wifi_scan_list": {
                keys.add("dim-2-1-18-2");
                break;
            }
            case "network": {
                keys.add("dim-2-1-15-1");
                break;
            }
            case "model": {
                keys.add("dim-2-1-10-1");
                break;
            }
            case "app_list_by_installed_package": {
                keys.add("dim-2-1-21-2");
                break;
            }
            case "app_list_by_query_intent": {
                keys.add("dim-2-1-21-1");
                break;
            }
            case "app_list_by_local_dirs": {
                keys.add("dim-2-1-21-3");
                break;
            }
            case "app_list_by_complex_policy": {
                keys.add("dim-2-1-21-4");
                break;
            }
            case "imsi": {
                keys.add("dim-2-1-2-1");
                keys.add("dim-2-1-2-3");
                keys.add("dim-2-1-2-4");
                break;
            }
            case "imsi_main": {
                keys.add("dim-2-1-2-1");
                break;
            }
            case "imsi1": {
                keys.add("dim-2-1-2-3");
                break;
            }
            case "imsi2": {
                keys.add("dim-2-1-2-4");
                break;
            }
            case "iccid": {
                keys.add("dim-2-1-6-1");
                keys.add("dim-2-1-6-3");
                keys.add("dim-2-1-6-4");
                break;
            }
            case "iccid_main": {
                keys.add("dim-2-1-6-1");
                break;
            }
            case "iccid1": {
                keys.add("dim-2-1-6-3");
                break;
            }
            case "iccid2": {
                keys.add("dim-2-1-6-4");
                break;
            }
            case "imei": {
                keys.add("dim-2-1-1-1");
                keys.add("dim-2-1-1-3");
                keys.add("dim-2-1-1-4");
                break;
            }
            case "imei_main": {
                keys.add("dim-2-1-1-1");
                break;
            }
            case "imei1": {
                keys.add("dim-2-1-1-3");
                break;
            }
            case "imei2": {
                keys.add("dim-2-1-1-4");
                break;
            }
        }
        return keys;
    }

    /**
     * ram 缓存过期时间
     * eg:
     * mac_wlan0:60,imsi:120
     * 60,120
     */
    public static void applyConfig(Map<String, String> values) {
        if (values == null || values.size() <= 0) {
            return;
        }
        try {
            if (values.containsKey("sdk.gtc.dim.ram.valid.time")) {
                String value = values.get("sdk.gtc.dim.ram.valid.time");
                // A non-numeric number, or a piece like "mac:" whose split has no second element,
                // throws. The throw is caught below and ends this key's loop, but pieces already
                // set stay set.
                String[] pieces = value.split(",");
                for (String piece : pieces) {
                    if (piece.contains(":")) {
                        String[] split = piece.split(":");
                        String key = split[0];
                        List<String> keys = keysFor(key);
                        // The multiplication is done in long, turning seconds into milliseconds;
                        // for example, 120 becomes "120000".
                        long validTime = Long.parseLong(split[1]);
                        for (String k : keys) {
                            DimManager.getInstance().set("dim-2-2-1-1", k,
                                    String.valueOf(validTime * 1000L));
                        }
                    } else {
                        // A bare number becomes the value stored under the group key itself, next
                        // to the per-key entries.
                        long validTime = Long.parseLong(piece);
                        DimManager.getInstance().set("dim-2-2-1-1", "dim-2-2-1-1", String.valueOf(validTime * 1000L));
                    }
                }
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        try{
            // Uses the same format, the same seconds-to-milliseconds scaling and the same failure
            // behaviour as the ram setting, but stores under group dim-2-2-2-1.
            if (values.containsKey("sdk.gtc.dim.storage.valid.time")) {
                String value = values.get("sdk.gtc.dim.storage.valid.time");
                String[] pieces = value.split(",");
                for (String piece : pieces) {
                    if (piece.contains(":")) {
                        String[] split = piece.split(":");
                        String key = split[0];
                        List<String> keys = keysFor(key);
                        long validTime = Long.parseLong(split[1]);
                        for (String k : keys) {
                            DimManager.getInstance().set("dim-2-2-2-1", k,
                                    String.valueOf(validTime * 1000L));
                        }
                    } else {
                        long validTime = Long.parseLong(piece);
                        DimManager.getInstance().set("dim-2-2-2-1", "dim-2-2-2-1", String.valueOf(validTime * 1000L));
                    }
                }
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        try {
            // Each name gets an integer mode, stored unscaled as a decimal string; "imei:0" sets
            // all three imei keys to "0". Because of parseInt, "01" is stored as "1" and a
            // non-integer ends the loop.
            if (values.containsKey("sdk.gtc.dim.sys.call.enable")) {
                String value = values.get("sdk.gtc.dim.sys.call.enable");
                String[] pieces = value.split(",");
                for (String piece : pieces) {
                    if (piece.contains(":")) {
                        String[] split = piece.split(":");
                        String key = split[0];
                        List<String> keys = keysFor(key);
                        int mode = Integer.parseInt(split[1]);
                        for (String k : keys) {
                            DimManager.getInstance().set("dim-2-2-3-1", k,
                                    String.valueOf(mode));
                        }
                    } else {
                        int mode = Integer.parseInt(piece);
                        DimManager.getInstance().set("dim-2-2-3-1", "dim-2-2-3-1", String.valueOf(mode));
                    }
                }
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        try {
            // This value and sdk.gtc.dim.al.tech_policy are stored verbatim, with no splitting or
            // checks.
            if (values.containsKey("sdk.gtc.dim.rom.map.extension")) {
                String value = values.get("sdk.gtc.dim.rom.map.extension");
                DimManager.getInstance().set("dim-2-2-4-1", "dim-2-2-4-1", value);
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        try {
            if (values.containsKey("sdk.gtc.dim.al.tech_policy")) {
                String value = values.get("sdk.gtc.dim.al.tech_policy");
                DimManager.getInstance().set("dim-2-2-5-1", "dim-2-2-5-1", value);
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
        try {
            // Entries look like "target#source1:source2". Each key of the target name gets a
            // comma-terminated list of the dim keys of its source names; for example,
            // "oaid#imei_main:android_id" sets dim-2-1-5-1 to "dim-2-1-1-1,dim-2-1-7-1,". Unknown
            // source names add nothing, and a piece without "#" throws on split[1], which ends the
            // loop.
            if (values.containsKey("sdk.gtc.dim.complex.policy")) {
                String value = values.get("sdk.gtc.dim.complex.policy");
                String[] pieces = value.split(",");
                for (String piece : pieces) {
                    String[] split = piece.split("#");
                    String key = split[0];
                    List<String> keys = keysFor(key);

                    String val = split[1];
                    String[] getValKeys = val.split(":");
                    StringBuilder getVal = new StringBuilder();
                    for (String getValKey : getValKeys) {
                        List<String> valKeys = keysFor(getValKey);
                        for (String valKey : valKeys) {
                            getVal.append(valKey).append(",");
                        }
                    }

                    for (String k : keys) {
                        DimManager.getInstance().set("dim-2-2-6-1",
                                k, getVal.toString());
                    }
                }
            }
        } catch (Throwable e) {
            GtcLog.warn(e);
        }
    }

    /**
     * Loading this holder constructs the single DimConfig and so performs the registration. JVM
     * class initialization runs this once, even if several threads call getInstance first at the
     * same time.
     */
    public static final class InstanceHolder {
        private static final DimConfig instance;

        static {
            instance = new DimConfig();
        }

        public static DimConfig getInstance() {
            return instance;
        }
    }
}
