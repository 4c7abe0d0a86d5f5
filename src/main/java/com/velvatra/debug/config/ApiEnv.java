package com.velvatra.debug.config;

/**
 * The API environments a debug build can switch between; the value is what the setting stores.
 */
public enum ApiEnv {
    PRO("pro"),
    UAT("uat"),
    DEV("dev");

    private final String value;

    ApiEnv(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
