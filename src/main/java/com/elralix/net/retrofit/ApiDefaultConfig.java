package com.elralix.net.retrofit;

import java.nio.charset.Charset;

/**
 * Defaults of the network layer: the body charset and the unified-token mode.
 */
public class ApiDefaultConfig {
    public static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");
    public static final int NOT_UNIFIED = 0;
    /**
     * In unified mode every client package is sent the bare access token.
     */
    public static final int USE_UNIFIED = 1;

    private static volatile int useUnified = NOT_UNIFIED;

    public static int getUseUnified() {
        return useUnified;
    }

    public static void setUseUnified(int value) {
        useUnified = value;
    }
}
