/*
 * Builds Cache-Control header strings that encode a caching strategy, and reads them back. Each
 * builder starts from an OkHttp CacheControl (no-cache with an optional max-stale or max-age, or
 * no-store). It then appends custom tokens: ",Cache_Strategy=<code>", an optional
 * ",customKey=<key>" and an optional ",key_ignore_body". The short overloads fill in 7 days, no
 * key and no ignore flag. parseStrategy splits a request's Cache-Control header back into
 * key/value pairs, and isCacheData checks the tag on a Retrofit response's raw request.
 */
package com.elralix.net.cache;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Request;

import retrofit2.Response;

public class YppCacheStrategy {


    /**
     * Strategy codes written after "Cache_Strategy="; parseStrategy returns them as strings under
     * that key, e.g. "2" for ONLY_CACHE.
     */
    public static final String ONLY_NETWORK_NO_CACHE = "0";
    public static final String ONLY_NETWORK_BUT_CACHE = "1";
    public static final String ONLY_CACHE = "2";
    public static final String PRIORITY_CACHE = "3";

    public static final String PRIORITY_NETWORK = "4";
    public static final String ONLY_CACHE_THAN_NET = "5";
    /**
     * Cache-Control，缓存HEADER
     */
    public static final String CACHE_HEADER = "Cache-Control";

    /**
     * Custom directive name; it shares the Cache-Control header with the standard directives, so
     * one header carries both.
     */
    public static final String CACHE_STRATEGY = "Cache_Strategy";

    /**
     * 自定义KEY的时候，此字段为KEY
     */
    public static final String CUSTOM_KEY = "customKey";

    /**
     * 忽略body数据的标记
     */
    public static final String KEY_IGNORE_BODY = "key_ignore_body";


    /**
     * 生成缓存头：no-cache，可选 max-stale，附加策略、自定义KEY及忽略body标记
     */
    public static String onlyCache(int maxStale, TimeUnit timeUnit, String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1061);
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.noCache();
        // The max-stale directive needs both a positive count and a unit; otherwise it is left
        // out, e.g. onlyCache(0, null, "k", false) gives "no-cache,Cache_Strategy=2,customKey=k".
        if (maxStale > 0 && timeUnit != null) {
            builder.maxStale(maxStale, timeUnit);
        }
        // CacheControl.toString joins its directives with ", ", while the custom tokens follow
        // with a bare ","; parseKeyValues trims keys, so both forms parse the same.
        StringBuilder stringBuilder = new StringBuilder(builder.build().toString());
        stringBuilder.append(",").append(CACHE_STRATEGY).append("=").append(ONLY_CACHE);
        if (!TextUtils.isEmpty(customKey)) {
            // The key is appended as is; a key containing "," or "=" would be cut apart by
            // parseStrategy, so callers must avoid those characters.
            stringBuilder.append(",").append(CUSTOM_KEY).append("=").append(customKey);
        }
        if (ignoreBody) {
            // This flag carries no "=value", so parseKeyValues drops it from its map; it can only
            // be found in the raw header text.
            stringBuilder.append(",").append(KEY_IGNORE_BODY);

        }
        String header = stringBuilder.toString();
        AppMethodBeat.o(1061);
        return header;
    }

    /**
     * Same as the four-argument form with ignoreBody set to false.
     */
    public static String onlyCache(int maxStale, TimeUnit timeUnit, String customKey) {
        AppMethodBeat.i(1065);
        String header = onlyCache(maxStale, timeUnit, customKey, false);
        AppMethodBeat.o(1065);
        return header;
    }

    public static String onlyCache() {
        AppMethodBeat.i(1062);
        // Seven days become "max-stale=604800" (7 × 86400 seconds), so the result is "no-cache,
        // max-stale=604800,Cache_Strategy=2".
        String header = onlyCache(7, TimeUnit.DAYS, null, false);
        AppMethodBeat.o(1062);
        return header;
    }

    public static String onlyCache(String customKey) {
        AppMethodBeat.i(1063);
        String header = onlyCache(7, TimeUnit.DAYS, customKey, false);
        AppMethodBeat.o(1063);
        return header;
    }

    /**
     * @param ignoreBody 忽略body数据，默认是不忽略
     */
    public static String onlyCache(String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1064);
        String header = onlyCache(7, TimeUnit.DAYS, customKey, ignoreBody);
        AppMethodBeat.o(1064);
        return header;
    }


    /**
     * 生成缓存头：no-cache，可选 max-stale，附加策略、自定义KEY及忽略body标记
     */
    public static String onlyCacheThanNet(int maxStale, TimeUnit timeUnit, String customKey, boolean ignoreBody) {
        // Same layout as onlyCache, differing only in the strategy code "5".
        AppMethodBeat.i(1066);
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.noCache();
        if (maxStale > 0 && timeUnit != null) {
            builder.maxStale(maxStale, timeUnit);
        }
        StringBuilder stringBuilder = new StringBuilder(builder.build().toString());
        stringBuilder.append(",").append(CACHE_STRATEGY).append("=").append(ONLY_CACHE_THAN_NET);
        if (!TextUtils.isEmpty(customKey)) {
            stringBuilder.append(",").append(CUSTOM_KEY).append("=").append(customKey);
        }
        if (ignoreBody) {
            stringBuilder.append(",").append(KEY_IGNORE_BODY);
        }
        String header = stringBuilder.toString();
        AppMethodBeat.o(1066);
        return header;
    }

    public static String onlyCacheThanNet(int maxStale, TimeUnit timeUnit, String customKey) {
        AppMethodBeat.i(1070);
        String header = onlyCacheThanNet(maxStale, timeUnit, customKey, false);
        AppMethodBeat.o(1070);
        return header;
    }

    public static String onlyCacheThanNet() {
        AppMethodBeat.i(1067);
        // Yields "no-cache, max-stale=604800,Cache_Strategy=5".
        String header = onlyCacheThanNet(7, TimeUnit.DAYS, null, false);
        AppMethodBeat.o(1067);
        return header;
    }

    public static String onlyCacheThanNet(String customKey) {
        AppMethodBeat.i(1068);
        String header = onlyCacheThanNet(7, TimeUnit.DAYS, customKey, false);
        AppMethodBeat.o(1068);
        return header;
    }

    /**
     * @param ignoreBody 忽略body数据，默认是不忽略
     */
    public static String onlyCacheThanNet(String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1069);
        String header = onlyCacheThanNet(7, TimeUnit.DAYS, customKey, ignoreBody);
        AppMethodBeat.o(1069);
        return header;
    }

    /**
     * 生成缓存头：no-cache，可选 max-age，附加策略、自定义KEY及忽略body标记
     */
    public static final String onlyNetWorkButCache(int maxAge, TimeUnit timeUnit, String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1040);
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.noCache();
        // Unlike the other builders, this one writes max-age, so the no-argument overload yields
        // "no-cache, max-age=604800,Cache_Strategy=1".
        if (maxAge > 0 && timeUnit != null) {
            builder.maxAge(maxAge, timeUnit);
        }
        StringBuilder stringBuilder = new StringBuilder(builder.build().toString());
        stringBuilder.append(",").append(CACHE_STRATEGY).append("=").append(ONLY_NETWORK_BUT_CACHE);
        if (!TextUtils.isEmpty(customKey)) {
            stringBuilder.append(",").append(CUSTOM_KEY).append("=").append(customKey);
        }
        if (ignoreBody) {
            stringBuilder.append(",").append(KEY_IGNORE_BODY);

        }
        String header = stringBuilder.toString();
        AppMethodBeat.o(1040);
        return header;
    }

    public static final String onlyNetWorkButCache(int maxAge, TimeUnit timeUnit, String customKey) {
        AppMethodBeat.i(1048);
        String header = onlyNetWorkButCache(maxAge, timeUnit, customKey, false);
        AppMethodBeat.o(1048);
        return header;
    }

    public static final String onlyNetWorkButCache() {
        AppMethodBeat.i(1042);
        String header = onlyNetWorkButCache(7, TimeUnit.DAYS, null, false);
        AppMethodBeat.o(1042);
        return header;
    }

    public static final String onlyNetWorkButCache(String customKey) {
        AppMethodBeat.i(1044);
        String header = onlyNetWorkButCache(7, TimeUnit.DAYS, customKey, false);
        AppMethodBeat.o(1044);
        return header;
    }

    /**
     * @param ignoreBody 忽略body数据，默认是不忽略
     */
    public static final String onlyNetWorkButCache(String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1046);
        String header = onlyNetWorkButCache(7, TimeUnit.DAYS, customKey, ignoreBody);
        AppMethodBeat.o(1046);
        return header;
    }


    /**
     * NetWorkNoCache
     * 网络不使用缓存
     */
    public static final String onlyNetWorkNoCache() {
        AppMethodBeat.i(1038);
        // No age, key or ignore flag is possible here; the result is always
        // "no-store,Cache_Strategy=0".
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.noStore();
        StringBuilder stringBuilder = new StringBuilder(builder.build().toString());
        stringBuilder.append(",").append(CACHE_STRATEGY).append("=").append(ONLY_NETWORK_NO_CACHE);
        String header = stringBuilder.toString();
        AppMethodBeat.o(1038);
        return header;
    }

    /**
     * 生成缓存头：no-cache，可选 max-stale，附加策略、自定义KEY及忽略body标记
     */
    public static final String priorityCache(int maxAge, TimeUnit timeUnit, String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1050);
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.noCache();
        // The value passed as maxAge is written as max-stale, so priorityCache() yields "no-cache,
        // max-stale=604800,Cache_Strategy=3".
        if (maxAge > 0 && timeUnit != null) {
            builder.maxStale(maxAge, timeUnit);
        }
        StringBuilder stringBuilder = new StringBuilder(builder.build().toString());
        stringBuilder.append(",").append(CACHE_STRATEGY).append("=").append(PRIORITY_CACHE);
        if (!TextUtils.isEmpty(customKey)) {
            stringBuilder.append(",").append(CUSTOM_KEY).append("=").append(customKey);
        }
        if (ignoreBody) {
            stringBuilder.append(",").append(KEY_IGNORE_BODY);

        }
        String header = stringBuilder.toString();
        AppMethodBeat.o(1050);
        return header;
    }

    public static final String priorityCache(int maxAge, TimeUnit timeUnit, String customKey) {
        AppMethodBeat.i(1055);
        String header = priorityCache(maxAge, timeUnit, customKey, false);
        AppMethodBeat.o(1055);
        return header;
    }

    public static final String priorityCache() {
        AppMethodBeat.i(1052);
        String header = priorityCache(7, TimeUnit.DAYS, null, false);
        AppMethodBeat.o(1052);
        return header;
    }

    public static final String priorityCache(String customKey) {
        AppMethodBeat.i(1053);
        String header = priorityCache(7, TimeUnit.DAYS, customKey, false);
        AppMethodBeat.o(1053);
        return header;
    }

    /**
     * @param ignoreBody 忽略body数据，默认是不忽略
     */
    public static final String priorityCache(String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1054);
        String header = priorityCache(7, TimeUnit.DAYS, customKey, ignoreBody);
        AppMethodBeat.o(1054);
        return header;
    }

    /**
     * 生成缓存头：no-cache，可选 max-stale，附加策略、自定义KEY及忽略body标记
     */
    public static final String priorityNetWork(int maxStale, TimeUnit timeUnit, String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1056);
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.noCache();
        // Same layout as onlyCache, with strategy code "4"; priorityNetWork() yields "no-cache,
        // max-stale=604800,Cache_Strategy=4".
        if (maxStale > 0 && timeUnit != null) {
            builder.maxStale(maxStale, timeUnit);
        }
        StringBuilder stringBuilder = new StringBuilder(builder.build().toString());
        stringBuilder.append(",").append(CACHE_STRATEGY).append("=").append(PRIORITY_NETWORK);
        if (!TextUtils.isEmpty(customKey)) {
            stringBuilder.append(",").append(CUSTOM_KEY).append("=").append(customKey);
        }
        if (ignoreBody) {
            stringBuilder.append(",").append(KEY_IGNORE_BODY);
        }
        String header = stringBuilder.toString();
        AppMethodBeat.o(1056);
        return header;
    }

    public static final String priorityNetWork(int maxStale, TimeUnit timeUnit, String customKey) {
        AppMethodBeat.i(1060);
        String header = priorityNetWork(maxStale, timeUnit, customKey, false);
        AppMethodBeat.o(1060);
        return header;
    }

    public static final String priorityNetWork() {
        AppMethodBeat.i(1057);
        String header = priorityNetWork(7, TimeUnit.DAYS, null, false);
        AppMethodBeat.o(1057);
        return header;
    }

    public static final String priorityNetWork(String customKey) {
        AppMethodBeat.i(1058);
        String header = priorityNetWork(7, TimeUnit.DAYS, customKey, false);
        AppMethodBeat.o(1058);
        return header;
    }

    /**
     * @param ignoreBody 忽略body数据
     */
    public static final String priorityNetWork(String customKey, boolean ignoreBody) {
        AppMethodBeat.i(1059);
        String header = priorityNetWork(7, TimeUnit.DAYS, customKey, ignoreBody);
        AppMethodBeat.o(1059);
        return header;
    }

    public static Map<String, String> parseKeyValues(String cacheControl, String pairSplits, String keySplits) {
        AppMethodBeat.i(1072);
        Map<String, String> keyAndStrategy = new HashMap<>();
        // An empty header or separator returns an empty map, never null.
        if (TextUtils.isEmpty(cacheControl) ||
                TextUtils.isEmpty(pairSplits)
                || TextUtils.isEmpty(keySplits)) {
            AppMethodBeat.o(1072);
            return keyAndStrategy;
        }
        // String.split takes regular expressions, so separators such as "|" or "." need escaping;
        // trailing empty pieces are dropped.
        String[] pairs = cacheControl.split(pairSplits);
        for (String pair : pairs) {
            String[] keyAndValue = pair.split(keySplits);
            // Pairs with no separator or an empty side are skipped; with "a=b=c" only "b" is kept.
            // A repeated key keeps its last value.
            if (keyAndValue.length > 1
                    && !TextUtils.isEmpty(keyAndValue[0])
                    && !TextUtils.isEmpty(keyAndValue[1])) {
                // Only the key is trimmed, so " max-stale=604800" maps "max-stale" to "604800",
                // and any space around a value stays.
                keyAndStrategy.put(keyAndValue[0].trim(), keyAndValue[1]);
            }
        }
        AppMethodBeat.o(1072);
        return keyAndStrategy;
    }



    /**
     * 获取策略内容
     */
    public static Map<String, String> parseStrategy(Request request) {
        AppMethodBeat.i(1071);
        // For "no-cache, max-stale=604800,Cache_Strategy=2" the map holds max-stale=604800 and
        // Cache_Strategy=2; "no-cache" is dropped because it has no "=".
        Map<String, String> map =  parseKeyValues(request.header(CACHE_HEADER), ",", "=");
        AppMethodBeat.o(1071);
        return map;
    }

    public static boolean isCacheData(Response response) {
        AppMethodBeat.i(1073);
        if(response != null){
            // True only when the raw OkHttp request carries a String tag equal to "Cache-Control";
            // with no such tag, TextUtils.equals gets null and returns false.
            boolean equals = TextUtils.equals(response.raw().request().tag(String.class), YppCacheStrategy.CACHE_HEADER);
            AppMethodBeat.o(1073);
            return equals;
        }
        AppMethodBeat.o(1073);
        return false;
    }

}
