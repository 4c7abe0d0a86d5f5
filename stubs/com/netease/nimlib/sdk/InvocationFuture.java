/*
 * Stand-in for the NetEase NIM SDK's pending request (not served by any registry). A request made
 * here is already finished when it is returned; setCallback hands its outcome to the callback.
 */
package com.netease.nimlib.sdk;

public final class InvocationFuture<T> {
    private final int failureCode;

    private InvocationFuture(int failureCode) {
        this.failureCode = failureCode;
    }

    /** A request that failed with the given code. */
    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(code);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback != null) {
            callback.onFailed(failureCode);
        }
    }
}
