/*
 * Stand-in for the Getui GTC SDK's remote-configuration listener (not served by any registry).
 */
package com.getui.gtc.config;

import java.util.Map;

public interface ConfigCallback {
    void onError(String errorMessage);

    void onConfig(Map<String, String> oldValues, Map<String, String> newValues);
}
