/*
 * Stand-in for the NetEase NIM SDK's request callback (not served by any registry).
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
