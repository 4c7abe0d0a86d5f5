/*
 * Delegates WebView URL and request interception to one ResourceInterceptor per PreloadData,
 * shared through a process-wide singleton. The instance is built in InstanceHolder's initializer,
 * which the companion reads when it is first used. interceptUrl and interceptRequest both go
 * through getHandler, which reuses the cached interceptor or creates and stores a
 * PreloadInterceptor.
 */
package obderix

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.preload.data.PreloadData
import web.preload.PreloadInterceptor
import web.preload.ResourceInterceptor

class PreloadCacheManager {
    /**
     * Keyed by PreloadData, so a hit depends on its equals and hashCode. No method here removes an
     * entry, so the map grows with each distinct key.
     */
    private val cache: MutableMap<PreloadData, ResourceInterceptor>

    companion object {
        private val instance: PreloadCacheManager

        init {
            AppMethodBeat.i(10866)
            // JVM class initialization runs InstanceHolder's initializer only once, so every
            // caller gets the same manager.
            instance = InstanceHolder.instance
            AppMethodBeat.o(10866)
        }

        /**
         * 单例获取 PreloadCacheManager 实例
         */
        fun getInstance(): PreloadCacheManager {
            AppMethodBeat.i(10851)
            val preloadCacheManager = instance
            AppMethodBeat.o(10851)
            return preloadCacheManager
        }
    }

    init {
        AppMethodBeat.i(10865)
        cache = LinkedHashMap()
        AppMethodBeat.o(10865)
    }

    /**
     * 静态内部类，单例模式
     */
    object InstanceHolder {

        /**
         * 静态内部类，获取 PreloadCacheManager 实例
         */
        val instance: PreloadCacheManager

        init {
            AppMethodBeat.i(10855)
            instance = PreloadCacheManager()
            AppMethodBeat.o(10855)
        }
    }

    /**
     * A second call with an equal PreloadData returns the very interceptor the first call stored,
     * not a new one.
     */
    fun getHandler(preloadData: PreloadData): ResourceInterceptor {
        AppMethodBeat.i(10862)
        val handler = this.cache[preloadData]
        if (handler != null) {
            AppMethodBeat.o(10862)
            return handler
        }
        val interceptor = PreloadInterceptor(preloadData)
        this.cache[preloadData] = interceptor
        AppMethodBeat.o(10862)
        return interceptor
    }

    fun interceptUrl(data: PreloadData?, url: String?): WebResourceResponse? {
        AppMethodBeat.i(10860)
        // A null data returns null without touching the cache. The same holds in interceptRequest.
        if (data == null) {
            AppMethodBeat.o(10860)
            return null
        }
        val response = this.getHandler(data).interceptUrl(url)
        AppMethodBeat.o(10860)
        return response
    }

    fun interceptRequest(data: PreloadData?, request: WebResourceRequest?): WebResourceResponse? {
        AppMethodBeat.i(10861)
        if (data == null) {
            AppMethodBeat.o(10861)
            return null
        }
        val response = this.getHandler(data).interceptRequest(request)
        AppMethodBeat.o(10861)
        return response
    }
}
