package com.velvatra.debug.config;

/**
 * Whether a debug switch (the mock server, the image monitor) is on; the value is the text shown.
 */
public enum MockStatus {
    OPEN("开启"),
    CLOSE("关闭");

    private final String value;

    MockStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
