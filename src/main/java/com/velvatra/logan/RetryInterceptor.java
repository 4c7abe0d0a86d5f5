/*
 * Retries a failed OkHttp call in place: each non-2xx response is closed and the same request is
 * sent again, up to a fixed number of extra attempts.
 */
package com.velvatra.logan;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import logging.Logger2;

public class RetryInterceptor implements Interceptor {
    public int maxRetryCount;
    /**
     * Not updated by intercept; retries are counted separately for each request.
     */
    public int retryCount = 0;

    public RetryInterceptor(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        AppMethodBeat.i(20327);
        Request request = chain.request();

        Response response = chain.proceed(request);
        // A local counter, so every call starts from zero; with maxRetryCount 2 the request goes
        // out at most three times, and the last response is returned even if it failed.
        int retryCount = 0;
        while (!response.isSuccessful() && retryCount < maxRetryCount) {
            retryCount++;

            Logger2.e("RetryInterceptor", "retryNum == " + retryCount);
            // Closed before the next proceed so the discarded body is released.
            response.close();
            response = chain.proceed(request); // retry
        }
        AppMethodBeat.o(20327);
        return response;
    }
}
