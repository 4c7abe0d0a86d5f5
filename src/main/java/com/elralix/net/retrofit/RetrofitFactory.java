/*
 * Creates and caches Retrofit instances keyed by host and four options. Each instance gets its own
 * OkHttp client, whose interceptor chain signs requests, runs the shared and body interceptors,
 * monitors responses, optionally adds the cipher pair, applies mocks and finally cache control.
 * The Gson converter is plain, or carries NotNullFieldsAdapterFactory when fieldNotNull is set.
 * setCacheConfig empties the cache so that later get calls build clients with the new config;
 * Retrofit instances already handed out keep their old client.
 */
package com.elralix.net.retrofit;

import android.os.Handler;
import android.os.Looper;
import android.yupaopao.mapisign.MapiSign;

import com.elralix.net.ApiServiceManager;
import com.elralix.net.NetModule;
import com.elralix.net.cache.BaseCacheConfig;
import com.elralix.net.cache.CacheControlInterceptor;
import com.elralix.net.helper.MockHelper;
import com.elralix.net.helper.MonitorHelper;
import com.elralix.net.helper.RequestHelper;
import com.elralix.net.interceptor.YppRetrofitInterceptorsStaticHolder;
import com.elralix.net.util.ConvertUtil;
import com.elralix.net.util.SecurityUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvatra.debugservice.DebugService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one Retrofit per host and option set: Mapi headers and signature, the app-wide
 * interceptors, body modification, encryption for the hosts SecurityUtil names, mock redirection,
 * response-code monitoring and the cache-control strategy.
 */
public class RetrofitFactory implements IRetrofitFactory {
    /**
     * Keyed as built in get, in a concurrent map so lookups and puts from several threads do not
     * corrupt it.
     */
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();
    /**
     * Null means the cache-control interceptor is left out of new clients.
     */
    private BaseCacheConfig cacheConfig;

    public void setCacheConfig(BaseCacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
        clear();
    }

    @Override
    public Retrofit get(String host, String interceptorType, String applicationId, boolean fieldNotNull, boolean enableObject) {
        // For example, host "h", interceptorType "x", a null applicationId, true and false give
        // "h|x|null|true|false"; string concatenation turns null into the text "null".
        String key = host + "|" + interceptorType + "|" + applicationId + "|" + fieldNotNull + "|" + enableObject;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(host.endsWith("/") ? host : host + "/")
                    .client(buildClient(host, applicationId))
                    .addConverterFactory(GsonConverterFactory.create(fieldNotNull
                            ? new GsonBuilder().registerTypeAdapterFactory(new NotNullFieldsAdapterFactory(enableObject)).create()
                            : new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    @Override
    public void clear() {
        retrofits.clear();
    }

    private OkHttpClient buildClient(String host, String applicationId) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
        // Interceptors run in the order they are added. The signed headers are therefore on the
        // request before the shared interceptors see it, and the mock and cache interceptors,
        // added last, handle the request nearest the network.
        builder.addInterceptor(chain -> chain.proceed(addHeaders(chain.request(), applicationId)));
        // The shared list is read only while the client is built, so interceptors added to it
        // later reach only clients built after that.
        for (okhttp3.Interceptor interceptor : YppRetrofitInterceptorsStaticHolder.mInterceptors) {
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(new BodyModifyInterceptor());
        // Added before the cipher, so it reads the decrypted body.
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            long start = System.currentTimeMillis();
            Response response = chain.proceed(request);
            // Failed Mapi codes reach BaseApiConfig.onResponseError here (logout, update...).
            int stateCode = ConvertUtil.str2Int(RequestHelper.getCatCode(response).getCode(), response.code());
            MonitorHelper.monitor(start, System.currentTimeMillis(), request, response, stateCode);
            // The delay runs from before proceed to after monitoring, so it covers the rest of the
            // chain including the network.
            recordForDebug(request, response, stateCode, System.currentTimeMillis() - start);
            return response;
        });
        // Only hosts that SecurityUtil.needEncrypt accepts get this pair; the clients of other
        // hosts lack it entirely.
        if (SecurityUtil.needEncrypt(host)) {
            builder.addInterceptor(new EncryptInterceptor());
            builder.addInterceptor(new DecryptInterceptor());
        }
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder mocked = request.newBuilder();
            // MockHelper edits the copy through the builder. When it makes no edits, the rebuilt
            // request carries the same content as the original.
            MockHelper.mock(request, mocked);
            return chain.proceed(mocked.build());
        });
        // Read only while the client is built, which is why setCacheConfig clears the cached
        // instances.
        if (cacheConfig != null) {
            builder.addInterceptor(new CacheControlInterceptor(cacheConfig));
        }
        return builder.build();
    }

    /**
     * While the debug tools are on, hands the exchange to their request log
     * (DebugService.applyParams), on the main thread where the log's screen reads it.
     */
    private static void recordForDebug(Request request, Response response, int code, long delay) throws IOException {
        if (!DebugService.getInstance().isEnabled()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("url", request.url().toString());
        params.put("code", code);
        params.put("delay", delay);
        params.put("header", request.headers().toString());
        // Only requests that carry a body, such as POSTs, have it copied into the log as UTF-8
        // text.
        if (request.body() != null) {
            Buffer body = new Buffer();
            request.body().writeTo(body);
            params.put("request", body.readUtf8());
        }
        // peekBody copies at most 1 MiB (1024 * 1024 bytes) without consuming the response, so
        // Retrofit can still read the whole body afterwards.
        params.put("response", response.peekBody(1024 * 1024).string());
        new Handler(Looper.getMainLooper()).post(() -> DebugService.getInstance().applyParams(params));
    }

    private Request addHeaders(Request request, String applicationId) {
        ApiServiceManager manager = ApiServiceManager.getInstance();
        // The signed values are first gathered in a map so that the signature covers exactly these
        // six headers; X-Authentication itself and X-Trace-Id fall outside it.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Udid", HeaderConfig.getUDID());
        headers.put("X-Client-Time", String.valueOf(System.currentTimeMillis()));
        // @ApplicationId names the client package whose token form the config picks.
        headers.put("X-AccessToken", manager.getAccessToken(applicationId));
        headers.put("X-User-Agent", HeaderConfig.UA);
        headers.put("X-AppId", String.valueOf(manager.getAppId()));
        headers.put("X-Channel", manager.getChannel());
        headers.put("X-Authentication", MapiSign.makeSignature(NetModule.getApplication(), headers));
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header replaces any earlier value of the same name. A null value, such as a missing
            // token, is sent as an empty string because OkHttp does not accept null header values.
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        // Each request gets a fresh 32-character id: a 36-character UUID with its four hyphens
        // removed.
        builder.header("X-Trace-Id", UUID.randomUUID().toString().replace("-", ""));
        return builder.build();
    }
}
