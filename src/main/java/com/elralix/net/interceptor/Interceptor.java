package com.elralix.net.interceptor;

/**
 * An app-wide OkHttp interceptor registered through ApiServiceManager.setInterceptors; every
 * client that RetrofitFactory builds runs it.
 */
public interface Interceptor extends okhttp3.Interceptor {
}
