package com.velvatra.android.pt.h5;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PtWebViewClient extends WebViewClient {
    /**
     * 访问 HTTPS 出现证书验证失败时的回调
     *
     * @param view          WebView 控件
     * @param handler       用于通知WebView用户对于SSL错误的决定
     * @param error         SSL错误
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
