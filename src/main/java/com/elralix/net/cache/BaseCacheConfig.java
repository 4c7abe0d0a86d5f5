package com.elralix.net.cache;

import okhttp3.CacheControl;
import okhttp3.internal.cache.InternalCache;

/**
 * Response cache settings that RetrofitFactory applies to every client it builds.
 */
public interface BaseCacheConfig {
    boolean isCache();

    InternalCache getCacheImp();

    CacheControl defaultCacheStrategy();
}
