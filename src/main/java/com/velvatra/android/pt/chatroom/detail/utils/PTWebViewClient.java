/*
 * WebViewClient that only changes SSL error handling; super is not called, so pages with
 * certificate errors never load.
 */
package com.velvatra.android.pt.chatroom.detail.utils;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PTWebViewClient extends WebViewClient {

    // Cancels the request on SSL errors.
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
