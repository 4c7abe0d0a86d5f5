/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members this app calls. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
