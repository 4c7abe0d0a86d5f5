package app.netcache;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.Cache;
import okhttp3.internal.cache.InternalCache;

/**
 * OkHttp's disk cache of responses in a directory, up to maxSize bytes, handed out as the
 * InternalCache that the cache interceptor works with.
 */
public class DiskCache {
    public final InternalCache cache;

    public DiskCache(File directory, long maxSize) {
        Cache diskCache = new Cache(directory, maxSize);
        try {
            Field field = Cache.class.getDeclaredField("internalCache");
            field.setAccessible(true);
            cache = (InternalCache) field.get(diskCache);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
