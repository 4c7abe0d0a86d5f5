/*
 * Lazily creates one shared AnalyticsManager through a holder class, whose static initializer runs
 * on the first getInstance call, and hands out the analytics storage backend chosen by a config
 * flag.
 */
package app.core;

import com.bx.calmelor.trace.core.AppMethodBeat;

import settings.AnalyticConfig;

@SuppressWarnings("all")
public class AnalyticsManager {
    static class AnalyticsHolder {
        private static final AnalyticsManager instance;

        static {
            AppMethodBeat.i(9211);
            instance = new AnalyticsManager();
            AppMethodBeat.o(9211);
        }

        private static AnalyticsManager get() {
            return instance;
        }
    }

    public static AnalyticsManager getInstance() {
        AppMethodBeat.i(9212);
        AnalyticsManager analyticsManager = AnalyticsHolder.get();
        AppMethodBeat.o(9212);
        return analyticsManager;
    }

    public AnalyticsCache getProvider() {
        AppMethodBeat.i(9213);
        // The flag is read on every call, so changing it switches later callers between the
        // in-memory and Room-backed providers, each returned as its own shared instance rather
        // than a new object.
        if (AnalyticConfig.useMemoryCache) {
            MemoryCacheProvider memoryCacheProvider = MemoryCacheProvider.getInstance();
            AppMethodBeat.o(9213);
            return memoryCacheProvider;
        } else {
            RoomCacheProvider roomCacheProvider = RoomCacheProvider.getInstance();
            AppMethodBeat.o(9213);
            return roomCacheProvider;
        }
    }
}
