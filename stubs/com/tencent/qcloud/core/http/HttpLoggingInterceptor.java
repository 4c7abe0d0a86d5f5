/*
 * Stand-in for the Tencent Cloud SDK's HTTP logger (not served by any registry): logs each
 * request's method and URL and the response's code to logcat.
 */
package com.tencent.qcloud.core.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "QCloudHttp";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + request.url());
        return response;
    }
}
