/*
 * Stand-in for the NetEase NIM SDK's pending request (not served by any registry). A request made
 * here is already finished when it is returned; setCallback hands its outcome to the callback.
 */
package com.netease.nimlib.sdk;

public final class InvocationFuture<T> {
    private final int failureCode;
    private final T result;

    private InvocationFuture(int failureCode, T result) {
        this.failureCode = failureCode;
        this.result = result;
    }

    /** A request that failed with the given code. */
    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(code, null);
    }

    /** A request that succeeded with the given result. */
    public static <T> InvocationFuture<T> succeeded(T result) {
        return new InvocationFuture<>(0, result);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (failureCode == 0) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(failureCode);
        }
    }
}
