/*
 * Keeps the Application from init in a static field, which getContext and the network checks read;
 * before init they give null, false and "none". compress turns text into gzip bytes.
 */
package com.velvatra.yppanalytic.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Context, network state and body compression for the analytics pipeline.
 */
public class AnalyticTools {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    private static NetworkInfo activeNetwork() {
        if (application == null) {
            return null;
        }
        // A missing service or a missing active network both end as null, which the callers here
        // treat as no connection.
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", another type's name in lower case, or "none".
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Type names are lower-cased, e.g. WIFI becomes wifi and MOBILE becomes mobile; a
        // connected network without a name gives unknown.
        return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase();
    }

    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream before toByteArray, and closing writes the
        // gzip trailer; reading the bytes inside the block would leave it out.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
