/*
 * Hooks that receive either a ResponseResult or the separate error fields, together with the
 * subscriber, and return a boolean. Implementations are stored in
 * YppRetrofitInterceptorsStaticHolder; NetSubscriber.onError calls the second overload and ignores
 * its result.
 */
package com.elralix.net.interceptor;

import com.elralix.net.bean.ResponseResult;

import java.util.Map;

import io.reactivex.subscribers.DisposableSubscriber;

public interface InterceptorDisposableSubscriber {
    <T> boolean onInterceptor(ResponseResult<T> responseResult, DisposableSubscriber<ResponseResult<T>> subscriber);

    <T> boolean onInterceptor(String statesCode, Object data, String msg, Map<String, String> extra, DisposableSubscriber<T> subscriber);
}
