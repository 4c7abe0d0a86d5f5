package com.velvatra.yppanalytic.sdk.bean;

/**
 * The apps that report analytics, with the id and name they report under.
 */
public enum AppInfoEntity {
    Penta("1", "Penta");

    public final String appId;
    public final String appName;

    AppInfoEntity(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }
}
