package com.velvatra.android.h5container.entity;

/** A domain the bridge may serve, and its scope ("all", "disabled", ...). */
public class WhiteDomain {
    public String host;
    public String scope;

    public String getHost() {
        return host;
    }

    public String getScope() {
        return scope;
    }
}
