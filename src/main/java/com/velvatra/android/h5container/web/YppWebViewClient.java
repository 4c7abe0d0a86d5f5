/*
 * Reports WebView page lifecycle and errors to a native bridge as H5Event actions, and gives
 * native code control of navigation and resource loading. Page start, page finish, load errors and
 * the first resource load send events, and navigations reaching shouldOverrideUrlLoading are
 * handed to native code instead of loading in place. When the host web view's loadingFlag is set,
 * finished pages get zoom controls plus injected viewport, text-size and word-break scripts on the
 * main thread. Resource requests are first offered to PreloadCacheManager with the data from
 * setPreloadData, and SSL errors are logged and then cancelled.
 */
package com.velvatra.android.h5container.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.preload.data.PreloadData;

import obderix.PreloadCacheManager;

import app.util6.Logger2;

import app.h5bridge.H5BridgeBase;

import app.event.ThreadUtil;

/**
 * 用于标记页面生命周期回调，以及事件拦截请求
 * 1. onLoadResource          : 加载网页资源
 */
public class YppWebViewClient extends WebViewClient {

    /**
     * Becomes true on the first onLoadResource and is never reset in this class, so
     * "page_inject_bridge" is sent only once per client unless code outside sets it back.
     */
    public boolean bridgeInjected = false;
    public H5BridgeBase bridgeContext;
    /**
     * Passed to the cache lookups in both shouldInterceptRequest overloads; stays null until
     * setPreloadData is called.
     */
    public PreloadData preloadData;
    /**
     * Reused for every navigation: it is cleared and refilled in shouldOverrideUrlLoading, so each
     * dispatched event holds this same object.
     */
    public JSONObject requestParams;

    public YppWebViewClient(H5BridgeBase context) {
        this.bridgeContext = context;
    }

    //<editor-fold descr="==========================网页生命周期==========================">

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        AppMethodBeat.i(7165);
        Logger2.log("YppWebViewClient", "onPageStarted:" + url);
        bridgeContext.dispatch(new H5Event("page_start"));
        super.onPageStarted(webView, url, bitmap);
        AppMethodBeat.o(7165);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        AppMethodBeat.i(7166);
        Logger2.log("YppWebViewClient", "onPageFinished:" + url);
        // The host web view's domStorageFlag picks the completion action: "native_page_complete"
        // when set, "page_complete" otherwise.
        if (bridgeContext.getHost().createWebView().domStorageFlag) {
            H5Event event = new H5Event();
            event.action = "native_page_complete";
            bridgeContext.dispatch(event);
        } else {
            H5Event event = new H5Event();
            event.action = "page_complete";
            bridgeContext.dispatch(event);
        }
        if (bridgeContext.getHost().createWebView().loadingFlag) {
            // Goes through ThreadUtil.postMain, so the settings change and the script injection
            // are applied on the main thread.
            ThreadUtil.postMain(() -> applyPageSettings(webView));
        }
        super.onPageFinished(webView, url);
        AppMethodBeat.o(7166);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        AppMethodBeat.i(7164);
        // Returns WebViewClient's default result unchanged, leaving the loss of the render process
        // to the platform's handling.
        boolean onRenderProcessGone = super.onRenderProcessGone(view, detail);
        AppMethodBeat.o(7164);
        return onRenderProcessGone;
    }

    private void applyPageSettings(WebView webView) {
        AppMethodBeat.i(7180);
        // Zoom controls are set on the web view returned by the host's createWebView, while the
        // scripts below run in the webView argument.
        bridgeContext.getHost().createWebView().getSettings().setBuiltInZoomControls(true);
        applyViewportFix(webView);
        applyAutoBreak(webView);
        AppMethodBeat.o(7180);
    }

    /**
     * 注入viewport及字体缩放样式
     */
    public final void applyViewportFix(WebView webView) {
        AppMethodBeat.i(7167);
        // The viewport meta tag is changed only if the page has one, allowing scales from 1.0 to
        // 2.0 with user scaling. The style that unsets text-size-adjust is always appended to the
        // first head element.
        String  script = "var viewport = document.querySelector(\"meta[name=viewport]\");" +
                "if (viewport) viewport.setAttribute(\n"
                + "\"content\",\n"
                + "\"width=device-width, initial-scale=1.0,maximum-scale=2.0, minimum-scale=1.0,"
                + "user-scalable=yes,shrink-to-fit=no\"\n" + ");" +
                "var style = document.createElement('style');" +
                "style.type = 'text/css';" +
                "style.innerHTML = `html{" +
                "    -ms-text-size-adjust: unset !important;\n" +
                "    -webkit-text-size-adjust: unset !important;\n" +
                "}`;" +
                "document.getElementsByTagName('head')[0].appendChild(style);";
        webView.evaluateJavascript(script,
                value -> {
                    AppMethodBeat.i(7179);
                    Log.i("evaluateJavascript", "onReceiveValue :" + value);
                    AppMethodBeat.o(7179);
                });
        AppMethodBeat.o(7167);
    }

    /**
     * 注入自动换行适配
     */
    public final void applyAutoBreak(WebView webView) {
        AppMethodBeat.i(7168);
        // Sets word-break to break-all on the first body element when one exists, so long unbroken
        // text wraps at any character.
        String script = "var bodys = document.getElementsByTagName('body');" +
                "var body;" + "if(bodys.length > 0 ){" +
                "bodys[0].style.wordBreak='break-all'};";
        webView.evaluateJavascript(script,
                value -> {
                    AppMethodBeat.i(7178);
                    Log.i("evaluateJavascript", "autoBreak onReceiveValue :" + value);
                    AppMethodBeat.o(7178);
                });
        AppMethodBeat.o(7168);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        AppMethodBeat.i(7171);
        // A failed .apk URL reported as ERROR_UNKNOWN with "net::ERR_FAILED" is treated as a
        // completed page rather than an error.
        if (failingUrl.endsWith(".apk") && errorCode == ERROR_UNKNOWN && description.equals("net"
                + "::ERR_FAILED")) {
            H5Event event = new H5Event();
            event.action = "page_complete";
            bridgeContext.dispatch(event);
        } else {
            // Loading is stopped and the view cleared before "page_error" is sent with the
            // errorCode.
            view.stopLoading();
            view.clearView();
            H5Event event = new H5Event();
            event.action = "page_error";
            JSONObject params = new JSONObject();
            event.params = params;
            params.put("errorCode", errorCode);
            bridgeContext.dispatch(event);
        }
        AppMethodBeat.o(7171);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
        AppMethodBeat.i(7170);
        Logger2.log("YppWebViewClient", "shouldOverrideUrlLoading:" + uri);
        if (requestParams == null) {
            requestParams = new JSONObject();
        } else {
            requestParams.clear();
        }
        // The requested URL is the only param, stored under "url".
        requestParams.put("url", uri);
        H5BridgeBase context = bridgeContext;
        H5Event.Builder builder = new H5Event.Builder();
        builder.setAction("shouldOverrideUrlLoading");
        builder.setParams(requestParams);
        context.dispatch(builder.build());
        AppMethodBeat.o(7170);
        // Returning true means the WebView never loads the URL itself; whether and how to navigate
        // is left to the native handler of the event.
        return true;
    }

    //</editor-fold>

    //<editor-fold descr="==========================资源专区==========================">

    @Override
    public void onLoadResource(WebView webView, String jsUrl) {
        AppMethodBeat.i(7173);
        super.onLoadResource(webView, jsUrl);
        // Checking the flag before dispatching makes the bridge injection event fire on the first
        // loaded resource only.
        if (!bridgeInjected) {
            H5Event event = new H5Event();
            event.action = "page_inject_bridge";
            bridgeContext.dispatch(event);
            bridgeInjected = true;
        }
        Logger2.log("YppWebViewClient", "onLoadResource:" + jsUrl);
        AppMethodBeat.o(7173);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppMethodBeat.i(7172);
        // Four known error kinds are only logged; any other kind goes to the default handler.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                Log.i("onReceivedSslError", "SSL_UNTRUSTED");
                break;
            case SslError.SSL_EXPIRED:
                Log.i("onReceivedSslError", "SSL_EXPIRED");
                break;
            case SslError.SSL_IDMISMATCH:
                Log.i("onReceivedSslError", "SSL_IDMISMATCH");
                break;
            case SslError.SSL_NOTYETVALID:
                Log.i("onReceivedSslError", "SSL_NOTYETVALID");
                break;
            default:
                super.onReceivedSslError(view, handler, error);
                break;
        }
        // Reached in every case, so each SSL error ends with the request cancelled.
        handler.cancel();
        AppMethodBeat.o(7172);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        AppMethodBeat.i(7175);
        // A non-null response from the preload cache is served in place of the network; otherwise
        // the default result (null) lets the WebView load normally.
        WebResourceResponse response = PreloadCacheManager.Companion.getInstance().interceptRequest(preloadData,
                request);
        if (response != null) {
            AppMethodBeat.o(7175);
            return response;
        }
        WebResourceResponse res = super.shouldInterceptRequest(view, request);
        AppMethodBeat.o(7175);
        return res;
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        AppMethodBeat.i(7177);
        // Applies the same cache-first rule for WebViews that call the URL-only overload.
        WebResourceResponse response = PreloadCacheManager.Companion.getInstance().interceptUrl(preloadData, url);
        if (response != null) {
            AppMethodBeat.o(7177);
            return response;
        }
        WebResourceResponse res = super.shouldInterceptRequest(view, url);
        AppMethodBeat.o(7177);
        return res;
    }

    //</editor-fold>

    //<editor-fold descr="==========================外部调用方法==========================">


    public void setPreloadData(PreloadData preloadData) {
        // Requests intercepted before this call are looked up with the earlier value, which is
        // null at first.
        this.preloadData = preloadData;
    }

    //</editor-fold>

}
