/*
 * Stand-in for the NetEase NIM SDK's login service (not served by any registry): logs the client
 * in to the in-process server (NimServer) with an account and token, and out again.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;

public class AuthService {
    /** Code of a refused log-in (NIM's "wrong token"). */
    public static final int CODE_REFUSED = 302;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return NimServer.login(info.getAccount(), info.getToken())
                ? InvocationFuture.succeeded(info) : InvocationFuture.failed(CODE_REFUSED);
    }

    public void logout() {
        NimServer.logout();
    }
}
