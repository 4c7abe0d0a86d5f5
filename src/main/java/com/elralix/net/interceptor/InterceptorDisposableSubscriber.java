package com.elralix.net.interceptor;

import com.elralix.net.bean.ResponseResult;

import java.util.Map;

import vu.a;

/**
 * NetSubscriber.onError calls the second form for every ApiException and ignores the returned
 * boolean.
 */
public interface InterceptorDisposableSubscriber {
    <T> boolean onInterceptor(ResponseResult<T> responseResult, a<ResponseResult<T>> subscriber);

    <T> boolean onInterceptor(String statesCode, Object data, String msg, Map<String, String> extra, a<T> subscriber);
}
