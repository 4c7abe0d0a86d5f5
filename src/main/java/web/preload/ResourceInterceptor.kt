/*
 * Contract for answering web resource loads by URL or by request, where null declines the load.
 */
package web.preload

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * Des:Resource拦截器
 */
interface ResourceInterceptor {

    fun interceptUrl(url: String?): WebResourceResponse?

    fun interceptRequest(request: WebResourceRequest?): WebResourceResponse?
}
