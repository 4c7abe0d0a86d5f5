package com.velvatra.android.h5container.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;

import app.webview2.TagCollector;

import app.bridge.MediaFilter;

import app.webview.H5Container;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;

/**
 * 页面链接拦截plugin
 */

public class UrlInterceptPlugin extends AlriLix {

    public static final String SHOULD_OVERRIDE_URL_LOADING = "shouldOverrideUrlLoading";
    public static final String URL_LINK = "url";

    private String wxUrl;

    @Override
    public void onPrepare(TagCollector collector) {
        AppMethodBeat.i(5918);
        collector.addTag(SHOULD_OVERRIDE_URL_LOADING);
        AppMethodBeat.o(5918);
    }

    @Override
    public void handleEvent(H5BridgeBase tag, H5Event event) {
        AppMethodBeat.i(5919);
        if (!SHOULD_OVERRIDE_URL_LOADING.equals(event.getAction())) {
            AppMethodBeat.o(5919);
            return;
        }
        JSONObject object = event.getParams();
        String url = null;
        if (null != object) {
            url = object.getString(URL_LINK);
        }
        if (TextUtils.isEmpty(url)) {
            AppMethodBeat.o(5919);
            return;
        }
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                Activity context = h5Context.getActivity();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                AppMethodBeat.o(5919);
                return;
            }
        } catch (Exception e) {
            // If no installed app handles the scheme, startActivity throws and the URL is dropped
            // here without reaching the interceptor.
            AppMethodBeat.o(5919);
            return;
        }
        // 其他替换url
        MediaFilter interceptor = H5Container.getUrlInterceptor();
        // When no interceptor is registered, the URL gets no handling in this plugin.
        if (null != interceptor) {
            interceptor.intercept(h5Context, url);
        }
        AppMethodBeat.o(5919);
    }
}
