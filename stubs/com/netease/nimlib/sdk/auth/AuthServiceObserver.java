/*
 * Stand-in for the NetEase NIM SDK's login-status observer service (not served by any registry).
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
}
