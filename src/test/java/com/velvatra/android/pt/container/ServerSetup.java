package com.velvatra.android.pt.container;

import com.velvatra.apiserver.ApiServer;
import com.velvatra.debug.online.debug.DebugServiceImpl;

import app.debugenv.ApiEnvConfig;

/**
 * Starts the API server stand-in and points the app's hosts at it through the app's own mock
 * setting (debug on, key_mock, key_mock_url), as the debug panel does, and the Mercury long
 * connection at its socket stand-in (mercury.host, mercury.port).
 */
public final class ServerSetup {
    private ServerSetup() {
    }

    public static ApiServer start() throws java.io.IOException {
        ApiServer server = new ApiServer();
        server.start();
        DebugServiceImpl.setDebugEnabled(true);
        ApiEnvConfig.set("key_mock", true);
        ApiEnvConfig.set("key_mock_url", server.getBaseUrl());
        System.setProperty("mercury.host", "127.0.0.1");
        System.setProperty("mercury.port", String.valueOf(server.mercury().getPort()));
        return server;
    }
}
