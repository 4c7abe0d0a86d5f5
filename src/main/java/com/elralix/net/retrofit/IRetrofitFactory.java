package com.elralix.net.retrofit;

import retrofit2.Retrofit;

/**
 * Builds and caches the Retrofit of each host and option set for ApiServiceManager.
 */
public interface IRetrofitFactory {
    Retrofit get(String host, String interceptorType, String applicationId, boolean fieldNotNull, boolean enableObject);

    void clear();
}
