/*
 * Process-wide singleton that builds Retrofit service proxies and hands out values from the app's
 * network config. obtainService reads a service interface's annotations, asks the factory for a
 * Retrofit built for that host and options, and caches the created proxy under the interface's
 * class name. The other getters delegate to the BaseApiConfig passed to init, and return "", -1,
 * null or false until init has run. Changing the proxy flag (outside debug) or the unified setting
 * clears both the factory and the proxy cache, so the next obtainService call rebuilds clients
 * with the new state.
 */
package com.elralix.net;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.annotations.ApplicationId;
import com.elralix.net.annotations.FieldNotNull;
import com.elralix.net.annotations.Host;
import com.elralix.net.annotations.InterceptorType;
import com.elralix.net.cache.BaseCacheConfig;
import com.elralix.net.exception.ApiException;
import com.elralix.net.interceptor.Interceptor;
import com.elralix.net.interceptor.InterceptorDisposableSubscriber;
import com.elralix.net.interceptor.YppRetrofitInterceptorsStaticHolder;
import com.elralix.net.retrofit.ApiDefaultConfig;
import com.elralix.net.retrofit.BaseApiConfig;
import com.elralix.net.retrofit.IRetrofitFactory;
import com.elralix.net.retrofit.RetrofitFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class ApiServiceManager {
    private static final String TAG = ApiServiceManager.class.getSimpleName();
    /**
     * Static and set only by init, so it outlives onDestroy and is shared by every instance
     * getInstance produces.
     */
    private static BaseApiConfig mBaseApiConfig = null;
    private static ApiDebugService mApiDebugService = null;
    private static IRetrofitFactory mRetrofitFactory = null;
    /**
     * volatile so the double-checked lock in getInstance never publishes a partly built manager to
     * another thread.
     */
    private static volatile ApiServiceManager mApiServiceManager = null;
    /**
     * Proxy cache keyed by the interface's fully qualified name; ConcurrentHashMap lets
     * obtainService run from several threads without external locking.
     */
    private final Map<String, Object> mServiceMap = new ConcurrentHashMap();
    /**
     * Only consulted through isProxyEnabled, where debug mode overrides it.
     */
    private boolean proxyEnabled;

    /**
     * Private so getInstance is the only way in; it fills the static factory and debug-service
     * fields through this.
     */
    private ApiServiceManager() {
        AppMethodBeat.i(742);
        this.mRetrofitFactory = new RetrofitFactory();
        this.mApiDebugService = new DebugServiceUtil();
        AppMethodBeat.o(742);
    }

    /**
     * The null check runs a second time under the class lock, so two racing callers still share
     * one instance; the catch only repeats the closing AppMethodBeat.o call on the throwing path
     * and rethrows.
     */
    public static ApiServiceManager getInstance() {
        AppMethodBeat.i(741);
        if (mApiServiceManager == null) {
            synchronized (ApiServiceManager.class) {
                try {
                    if (mApiServiceManager == null) {
                        mApiServiceManager = new ApiServiceManager();
                    }
                } catch (Throwable th) {
                    AppMethodBeat.o(741);
                    throw th;
                }
            }
        }
        ApiServiceManager apiServiceManager = mApiServiceManager;
        AppMethodBeat.o(741);
        return apiServiceManager;
    }

    /**
     * The first proxy stored for a class wins and later ones are dropped; if retrofit is null
     * nothing is stored, and obtainService then returns null.
     */
    private <T> void putMap(Class<T> serviceClass, Retrofit retrofit) {
        AppMethodBeat.i(749);
        if (retrofit != null && !this.mServiceMap.containsKey(serviceClass.getName())) {
            this.mServiceMap.put(serviceClass.getName(), retrofit.create(serviceClass));
        }
        AppMethodBeat.o(749);
    }

    public String getAccessToken(String clientPackage) {
        AppMethodBeat.i(753);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            String accessToken = baseApiConfig.getAccessToken(clientPackage);
            AppMethodBeat.o(753);
            return accessToken;
        }
        AppMethodBeat.o(753);
        return "";
    }

    /**
     * Recreates the debug service if it is null, so callers never get null from here.
     */
    public ApiDebugService getApiDebugService() {
        AppMethodBeat.i(751);
        if (this.mApiDebugService == null) {
            this.mApiDebugService = new DebugServiceUtil();
        }
        ApiDebugService apiDebugService = this.mApiDebugService;
        AppMethodBeat.o(751);
        return apiDebugService;
    }

    public int getAppId() {
        AppMethodBeat.i(755);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            int appId = baseApiConfig.getAppId();
            AppMethodBeat.o(755);
            return appId;
        }
        AppMethodBeat.o(755);
        return -1;
    }

    public String getChannel() {
        AppMethodBeat.i(762);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            String channel = baseApiConfig.getChannel();
            AppMethodBeat.o(762);
            return channel;
        }
        AppMethodBeat.o(762);
        return "";
    }

    public List<String> getLogBlackList() {
        AppMethodBeat.i(764);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            List<String> logBlackList = baseApiConfig.getLogBlackList();
            AppMethodBeat.o(764);
            return logBlackList;
        }
        AppMethodBeat.o(764);
        return null;
    }

    public String getMockUrl() {
        AppMethodBeat.i(759);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        String mockUrl = baseApiConfig != null ? baseApiConfig.mockUrl() : "";
        AppMethodBeat.o(759);
        return mockUrl;
    }

    public String getPackageName() {
        AppMethodBeat.i(761);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            String packageName = baseApiConfig.getPackageName();
            AppMethodBeat.o(761);
            return packageName;
        }
        AppMethodBeat.o(761);
        return "";
    }

    public String getUDID() {
        AppMethodBeat.i(760);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            String udid = baseApiConfig.getUDID();
            AppMethodBeat.o(760);
            return udid;
        }
        AppMethodBeat.o(760);
        return "";
    }

    public String getUserId() {
        AppMethodBeat.i(756);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            String userId = baseApiConfig.userId();
            AppMethodBeat.o(756);
            return userId;
        }
        AppMethodBeat.o(756);
        return "";
    }

    /**
     * Replaces the config for all later getter calls; getters read it into a local first, so a
     * concurrent init cannot null it out between the check and the use.
     */
    public void init(BaseApiConfig baseApiConfig) {
        mBaseApiConfig = baseApiConfig;
    }

    /**
     * Only takes effect when the factory is the concrete RetrofitFactory; any other
     * IRetrofitFactory ignores the cache config.
     */
    public void initCacheConfig(BaseCacheConfig baseCacheConfig) {
        AppMethodBeat.i(744);
        IRetrofitFactory iRetrofitFactory = this.mRetrofitFactory;
        if (iRetrofitFactory instanceof RetrofitFactory) {
            ((RetrofitFactory) iRetrofitFactory).setCacheConfig(baseCacheConfig);
        }
        AppMethodBeat.o(744);
    }

    public boolean isDebug() {
        AppMethodBeat.i(752);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            boolean isDebug = baseApiConfig.isDebug();
            AppMethodBeat.o(752);
            return isDebug;
        }
        AppMethodBeat.o(752);
        return false;
    }

    /**
     * True in debug mode whatever setProxyEnabled was given; outside debug it is just the stored
     * flag.
     */
    public boolean isProxyEnabled() {
        AppMethodBeat.i(766);
        boolean enabled = isDebug() || this.proxyEnabled;
        AppMethodBeat.o(766);
        return enabled;
    }

    /**
     * Results are cached, so annotations are read only on the first request per interface, until a
     * clear empties the cache.
     */
    public <T> T obtainService(Class<T> serviceClass) {
        AppMethodBeat.i(748);
        if (this.mServiceMap.containsKey(serviceClass.getName())) {
            T service = (T) this.mServiceMap.get(serviceClass.getName());
            AppMethodBeat.o(748);
            return service;
        }
        // The interface must carry @Host; without it host is null and host.value() throws a
        // NullPointerException. The other three annotations are optional.
        Host host = serviceClass.getAnnotation(Host.class);
        InterceptorType interceptorType = serviceClass.getAnnotation(InterceptorType.class);
        ApplicationId applicationId = serviceClass.getAnnotation(ApplicationId.class);
        FieldNotNull fieldNotNull = serviceClass.getAnnotation(FieldNotNull.class);
        String value = host.value();
        boolean fieldNotNullEnabled = false;
        // The debug service can swap the annotated host for an override; hosts with no override
        // pass through unchanged.
        if (mApiDebugService != null) {
            value = this.mApiDebugService.interceptorHost(value);
        }
        String applicationIdValue = "";
        if (applicationId != null) {
            applicationIdValue = applicationId.value();
        }
        // enableObject only counts when value is true: @FieldNotNull(value = true, enableObject =
        // true) passes true and true, while value = false passes false and false.
        if (fieldNotNull != null && fieldNotNull.value()) {
            fieldNotNullEnabled = true;
        }
        // A missing @InterceptorType becomes "", and a missing @ApplicationId stays "".
        putMap(serviceClass, this.mRetrofitFactory.get(value, interceptorType != null ? interceptorType.value() : "", applicationIdValue, fieldNotNullEnabled, fieldNotNullEnabled && fieldNotNull.enableObject()));
        // Reads back from the map rather than using a local result, so a proxy cached first by
        // another thread is what gets returned; a null Retrofit gives null here.
        T service = (T) this.mServiceMap.get(serviceClass.getName());
        AppMethodBeat.o(748);
        return service;
    }

    /**
     * Drops the singleton reference, so the next getInstance builds a fresh manager, and empties
     * this instance's cache and the factory.
     */
    public void onDestroy() {
        AppMethodBeat.i(750);
        mApiServiceManager = null;
        IRetrofitFactory iRetrofitFactory = this.mRetrofitFactory;
        if (iRetrofitFactory != null) {
            iRetrofitFactory.clear();
        }
        this.mServiceMap.clear();
        AppMethodBeat.o(750);
    }

    /**
     * Forwarded to the config for app-level handling; it does nothing before init.
     */
    public void onResponseError(ApiException apiException) {
        AppMethodBeat.i(763);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            baseApiConfig.onResponseError(apiException);
        }
        AppMethodBeat.o(763);
    }

    public boolean openCat() {
        AppMethodBeat.i(757);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            boolean openCat = baseApiConfig.openCat();
            AppMethodBeat.o(757);
            return openCat;
        }
        AppMethodBeat.o(757);
        return false;
    }

    public boolean openMock() {
        AppMethodBeat.i(758);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        boolean openMock = baseApiConfig != null && baseApiConfig.openMock();
        AppMethodBeat.o(758);
        return openMock;
    }

    /**
     * Replaces the shared static list's contents in place; a null list makes addAll throw after
     * the clear has already run.
     */
    public void setInterceptorDisposableSubscribers(List<InterceptorDisposableSubscriber> list) {
        AppMethodBeat.i(747);
        YppRetrofitInterceptorsStaticHolder.mInterceptorDisposableSubscribers.clear();
        YppRetrofitInterceptorsStaticHolder.mInterceptorDisposableSubscribers.addAll(list);
        AppMethodBeat.o(747);
    }

    /**
     * Same in-place replacement as above, for the shared interceptor list.
     */
    public void setInterceptors(List<Interceptor> list) {
        AppMethodBeat.i(746);
        YppRetrofitInterceptorsStaticHolder.mInterceptors.clear();
        YppRetrofitInterceptorsStaticHolder.mInterceptors.addAll(list);
        AppMethodBeat.o(746);
    }

    /**
     * Outside debug, every call clears the factory and the cache, even when the flag is unchanged,
     * so later services pick up the new proxy state. In debug, isProxyEnabled is already true, so
     * nothing is rebuilt.
     */
    public void setProxyEnabled(boolean enabled) {
        AppMethodBeat.i(767);
        this.proxyEnabled = enabled;
        if (!isDebug()) {
            IRetrofitFactory iRetrofitFactory = this.mRetrofitFactory;
            if (iRetrofitFactory != null) {
                iRetrofitFactory.clear();
            }
            this.mServiceMap.clear();
        }
        AppMethodBeat.o(767);
    }

    /**
     * Clears only when the value actually changes, so repeating the current setting keeps every
     * cached service.
     */
    public void setUseUnified(int i) {
        AppMethodBeat.i(754);
        if (i != ApiDefaultConfig.getUseUnified()) {
            ApiDefaultConfig.setUseUnified(i);
            IRetrofitFactory iRetrofitFactory = this.mRetrofitFactory;
            if (iRetrofitFactory != null) {
                iRetrofitFactory.clear();
            }
            this.mServiceMap.clear();
        }
        AppMethodBeat.o(754);
    }

    /**
     * msg may be null and is passed to the config unchanged.
     */
    public void showToast(@Nullable String msg) {
        AppMethodBeat.i(765);
        BaseApiConfig baseApiConfig = mBaseApiConfig;
        if (baseApiConfig != null) {
            baseApiConfig.showToast(msg);
        }
        AppMethodBeat.o(765);
    }
}
