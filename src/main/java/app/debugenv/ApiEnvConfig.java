/*
 * Reads and writes settings through the shared ConfigManager instance, and maps the stored
 * "key_api_env" value to a display label, passing PRO's value as the default when reading it.
 */
package app.debugenv;

import com.velvatra.debug.config.ApiEnv;

import config.ConfigManager;

public class ApiEnvConfig {

    public static String currentEnvLabel() {
        String env = get("key_api_env", ApiEnv.PRO.getValue());
        // Checks PRO, then UAT, then DEV; a stored value that matches none of the three gives an
        // empty label.
        return ApiEnv.PRO.getValue().equals(env) ? "正式"
                        : ApiEnv.UAT.getValue().equals(env) ? "灰度"
                                        : ApiEnv.DEV.getValue().equals(env) ? "测试"
                                                        : "";
    }

    public static <T> void set(String key, T value) {
        ConfigManager.getInstance().put(key, value);
    }

    public static <T> T get(String key, T defaultValue) {
        return ConfigManager.getInstance().get(key, defaultValue);
    }
}
