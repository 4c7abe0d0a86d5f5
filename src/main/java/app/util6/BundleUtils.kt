package app.util6

import android.net.Uri
import android.os.Bundle

object BundleUtils {

    /**
     * The query parameters of a URL (or of a bare "a=1&b=2" query) as strings; a later repeat of
     * a key wins.
     */
    @JvmStatic
    fun getUrlParams(url: String?): Bundle {
        val bundle = Bundle()
        if (url.isNullOrEmpty()) return bundle
        val query = when {
            url.contains("?") -> url.substring(url.indexOf('?') + 1)
            // an address with a scheme but no query part has no parameters
            url.substringBefore("://", "=").none { it == '=' || it == '&' } -> return bundle
            else -> url
        }
        for (pair in query.split("&")) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val key = Uri.decode(if (eq >= 0) pair.substring(0, eq) else pair)
            val value = if (eq >= 0) Uri.decode(pair.substring(eq + 1)) else ""
            if (key.isNotEmpty()) bundle.putString(key, value)
        }
        return bundle
    }

    /**
     * The query of a URL as a bundle, without its fragment; null for an empty URL.
     */
    @JvmStatic
    fun urlToBundle(url: String?): Bundle? {
        if (url.isNullOrEmpty()) return null
        return getUrlParams(url.substringBefore('#'))
    }

    /** A scheme link's query parameters, e.g. "bixin://x?url=a&t=b" gives url=a, t=b. */
    @JvmStatic
    fun parseSchemeQuery(link: String?): Bundle = getUrlParams(link?.substringBefore('#'))

    /** A web address's query parameters plus the address itself under "url". */
    @JvmStatic
    fun parseUrlQuery(url: String?): Bundle = parseSchemeQuery(url).apply { putString("url", url) }
}
