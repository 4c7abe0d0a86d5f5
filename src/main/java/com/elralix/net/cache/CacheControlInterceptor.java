/*
 * Adjusts each outgoing OkHttp request's caching before passing it on. intercept first removes
 * OkHttp's built-in CacheInterceptor from the chain's interceptor list through reflection. It then
 * rewrites the request's Cache-Control from the shared BaseCacheConfig and proceeds with the
 * rewritten request. The config is read on every call, so isCache and defaultCacheStrategy decide
 * each request separately.
 */
package com.elralix.net.cache;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.CacheInterceptor;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * 网络请求缓存策略拦截器
 */
public class CacheControlInterceptor implements Interceptor {

    public BaseCacheConfig cacheConfig;

    public CacheControlInterceptor(BaseCacheConfig baseCacheConfig) {
        cacheConfig = baseCacheConfig;
    }

    /**
     * 设置缓存策略
     */
    public final Request applyCacheControl(Interceptor.Chain chain) {
        AppMethodBeat.i(992);
        // With caching off, every request is forced to no-store, replacing any Cache-Control the
        // caller set.
        if (!cacheConfig.isCache()) {
            Request request = chain.request().newBuilder()
                    .cacheControl(new CacheControl.Builder().noStore().build())
                    .build();
            AppMethodBeat.o(992);
            return request;
        } else if (cacheConfig.defaultCacheStrategy() != null && TextUtils.isEmpty(chain.request().header(YppCacheStrategy.CACHE_HEADER))) {
            Request request = chain.request().newBuilder()
                    .cacheControl(cacheConfig.defaultCacheStrategy())
                    .build();
            AppMethodBeat.o(992);
            return request;
        } else {
            Request request = chain.request();
            AppMethodBeat.o(992);
            return request;
        }
    }

    /**
     * 移除OkHttp自带的CacheInterceptor
     */
    public final void removeCacheInterceptor(Interceptor.Chain chain) {
        AppMethodBeat.i(991);
        if (chain instanceof RealInterceptorChain) {
            try {
                // Reads the private interceptors list; if the field is missing or inaccessible,
                // the exception is printed and the chain is left unchanged.
                Field interceptorsField = RealInterceptorChain.class.getDeclaredField("interceptors");
                interceptorsField.setAccessible(true);
                List list = (List) interceptorsField.get(chain);
                for (int i = 0; i < list.size(); i++) {
                    Object interceptor = list.get(i);
                    if (interceptor instanceof CacheInterceptor) {
                        // Only the first CacheInterceptor is removed; the break ends the loop
                        // right after the list shrinks.
                        list.remove(i);
                        break;
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(991);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        AppMethodBeat.i(990);
        removeCacheInterceptor(chain);
        Request request = applyCacheControl(chain);
        Response response = chain.proceed(request);
        AppMethodBeat.o(990);
        return response;
    }
}
