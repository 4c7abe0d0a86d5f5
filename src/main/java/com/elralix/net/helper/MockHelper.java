/*
 * Redirects an outgoing OkHttp request to a mock server when mock mode is on. The mock URL
 * supplies the scheme, host and optional port, while the original path and query are kept. Headers
 * carry the original origin and a uid. The caller passes the original request and the builder it
 * will build from; only the builder is changed.
 */
package com.elralix.net.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiServiceManager;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class MockHelper {

    public static void mock(Request request, Request.Builder builder) {
        AppMethodBeat.i(1160);
        if (!ApiServiceManager.getInstance().openMock()) {
            AppMethodBeat.o(1160);
            return;
        }

        // An empty mock URL leaves nothing to redirect to, so the builder is left untouched.
        String mockConfigUrl = ApiServiceManager.getInstance().getMockUrl();
        if (TextUtils.isEmpty(mockConfigUrl)) {
            AppMethodBeat.o(1160);
            return;
        }

        Uri mockUri = Uri.parse(mockConfigUrl);
        String uid = mockUri.getQueryParameter("uid");

        HttpUrl oldUrl = request.url();
        HttpUrl.Builder newBuilder = oldUrl.newBuilder()
                .scheme(mockUri.getScheme())
                .host(mockUri.getHost());

        // Uri.getPort returns -1 when the mock URL names no port, so in that case the port stays
        // as copied from the original URL.
        if (mockUri.getPort() > 0) {
            newBuilder.port(mockUri.getPort());
        }

        HttpUrl newUrl = newBuilder.build();
        builder.url(newUrl);
        // A mock URL without a uid query parameter sends uid "0".
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }
        // The Host and Mock-Host values come from request.url(), the original address, not from
        // newUrl.
        if (!"https".equals(mockUri.getScheme())) {
            builder.header("Host", request.url().scheme() + "://" + request.url().host());
        }
        builder.header("Mock-Uid", uid);
        builder.header("Mock-Host", request.url().scheme() + "://" + request.url().host());
        AppMethodBeat.o(1160);
    }
}
