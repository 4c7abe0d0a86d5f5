/*
 * Supplies the network layer's cache settings: a global on/off switch, a disk cache for responses
 * and a default no-store cache policy.
 */
package com.velvatra.android.pt.container.cache;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.cache.BaseCacheConfig;
import com.velvatra.environment.EnvironmentService;

import java.io.File;

import okhttp3.CacheControl;
import okhttp3.internal.cache.InternalCache;

import app.netcache.DiskCache;

public class BxCacheConfig implements BaseCacheConfig{

    /**
     * Static, so setCache changes what isCache returns for every instance at once.
     */
    public static boolean cacheEnabled = true;

    public static void setCache(boolean enabled) {
        cacheEnabled = enabled;
    }
    @Override
    public boolean isCache() {
        return cacheEnabled;
    }

    @Override
    public InternalCache getCacheImp() {
        AppMethodBeat.i(22820);
        // Responses go under a "response" subdirectory of the app's cache directory.
        File cacheDir = new File(EnvironmentService.getInstance().getContext().getCacheDir(), "response");
        // A new DiskCache is built on each call with a size of 10 * 1024 * 1024 = 10,485,760.
        InternalCache cache = new DiskCache(cacheDir, 10 * 1024 * 1024).cache;
        AppMethodBeat.o(22820);
        return cache;
    }

    @Override
    public CacheControl defaultCacheStrategy() {
        AppMethodBeat.i(22821);
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.noStore();
        CacheControl build = builder.build();
        AppMethodBeat.o(22821);
        return build;
    }
}
