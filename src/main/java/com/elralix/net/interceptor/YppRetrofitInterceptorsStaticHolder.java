/*
 * Process-wide lists of interceptors, created once when the class loads. Other code adds to them
 * and iterates them; NetSubscriber.onError walks mInterceptorDisposableSubscribers on every
 * ApiException.
 */
package com.elralix.net.interceptor;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class YppRetrofitInterceptorsStaticHolder {
    public static List<Interceptor> mInterceptors;
    public static List<InterceptorDisposableSubscriber> mInterceptorDisposableSubscribers;

    static {
        AppMethodBeat.i(1268);
        mInterceptors = new ArrayList<>();
        mInterceptorDisposableSubscribers = new ArrayList<>();
        AppMethodBeat.o(1268);
    }
}
