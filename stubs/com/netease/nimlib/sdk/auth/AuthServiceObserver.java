/*
 * Stand-in for the NetEase NIM SDK's login-status observer service (not served by any registry):
 * told each status that a log-in or log-out with the in-process server gives.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverRegistry;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    private final ObserverRegistry<StatusCode> onlineStatus = new ObserverRegistry<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.observe(observer, register);
    }

    public void onlineStatus(StatusCode status) {
        onlineStatus.notify(status);
    }
}
