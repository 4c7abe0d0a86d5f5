package com.velvatra.android.pt.user;

import android.app.Activity;

import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;

import java.time.Duration;

import app.ui.res.ViewIds;

/** The way to the "me" pages that the user tests share: a saved account, the start, the avatar on the main screen. */
final class MinePage {
    private MinePage() {
    }

    /** Starts the stand-in with an account for the phone, saved as logged in; returns the server. */
    static ApiServer serverWithAccount(String phone, String password, String nickname) throws Exception {
        ApiServer server = ServerSetup.start();
        String uid = server.addAccount(phone, password, nickname);
        AppDriver.logIn(uid, server.issueToken(uid));
        return server;
    }

    /** Starts the app logged in and opens the mine page from the avatar on the main screen. */
    static Activity open(AppDriver driver) throws Exception {
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(3));
        Activity main = driver.follow(splash);
        driver.idle(Duration.ofSeconds(1));
        return driver.open(main, main.findViewById(ViewIds.ivAvatar));
    }
}
