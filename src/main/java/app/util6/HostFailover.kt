/*
 * Rewrites a failed page URL onto another domain suffix when its host is one of the known h5 or
 * activity hosts. It rotates through a queue of suffixes, and after a set number of counted
 * failures it stops rewriting, resets the count and logs the failing URL with its resolved IP on a
 * background thread. extractTopDomain and parseHost supply the eligibility check in
 * rewriteFailUrl. failCount and the order of domainSuffixes persist between calls, so each result
 * depends on the calls that came before it.
 */
package app.util6

import android.net.Uri
import android.text.TextUtils
import app.event.ThreadUtil
import app.util4.NetworkUtils2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService
import monitor.MonitorUtils
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException
import java.util.LinkedList

class HostFailover {
    /**
     * Counts rewrites since the last report; with two suffixes and eachDomainTryTime 1, the third
     * counted call (2*1+1=3) triggers the report and resets the count to 0.
     */
    private var failCount = 0

    /**执行降级前，每个域名尝试的次数*/
    private val eachDomainTryTime = 1

    /**
     * The head of the queue is the suffix currently in use; rewriteFailUrl reorders it in place.
     * Entries start with a dot so they match extractTopDomain's output.
     */
    private var domainSuffixes = LinkedList(listOf(".site-one.example", ".site-two.example"))
    private var h5Hosts = LinkedList(listOf("h5.site-one.example", "h5.site-two.example"))
    private var activityHosts = LinkedList(listOf("activity.site-one.example", "activity.site-two.example"))

    fun extractTopDomain(url: String): String {
        AppMethodBeat.i(11735)
        var topDomain = ""
        if (url.isEmpty() || (!url.startsWith("https") && !url.startsWith("http"))) {
            AppMethodBeat.o(11735)
            return topDomain
        }
        try {
            val uri = Uri.parse(url)
            val host = uri.host ?: ""

            if (!TextUtils.isEmpty(host) && host.contains(".")) {
                val index = host.indexOf(".")
                topDomain = host.substring(index)
            }
        } catch (e: Exception) {
        }
        AppMethodBeat.o(11735)
        return topDomain
    }

    /**
     * Host parsed by java.net.URL, or "" when the link is malformed.
     */
    fun parseHost(link: String) = try {
        AppMethodBeat.i(11734)
        val host = URL(link).host
        AppMethodBeat.o(11734)
        host
    } catch (e: MalformedURLException) {
        AppMethodBeat.o(11734)
        ""
    }

    /**
     * Returns the current network type name; rewriteFailUrl only checks that it is non-empty
     * before counting or rewriting.
     */
    private fun getDeviceIdentifier(): String? {
        AppMethodBeat.i(11731)
        val deviceId = NetworkUtils2.getNetworkTypeName(EnvironmentService.getInstance().context)
        AppMethodBeat.o(11731)
        return deviceId
    }

    /**
     * Returns the resolved address text, or a readable message when the hostname is blank or
     * resolution throws, so the log line always carries some value; it does a blocking DNS lookup.
     */
    private fun lookupIp(hostname: String?): String? {
        AppMethodBeat.i(11733)
        if (hostname.isNullOrEmpty() || hostname.isNullOrBlank()) {
            AppMethodBeat.o(11733)
            return "hostname invalid"
        }

        val address = try {
            InetAddress.getByName(hostname)
        } catch (e: Exception) {
            val exception = UnknownHostException("Broken system behaviour for dns lookup of $hostname").initCause(e)
            AppMethodBeat.o(11733)
            return "dns lookup fail for hostname: $hostname"
        }

        val hostAddress = address?.hostAddress

        AppMethodBeat.o(11733)

        return hostAddress
    }

    /**
     * Leaves failUrl unchanged unless its suffix is queued and its host is listed. Trace with
     * [.site-one, .site-two]: a failure on h5.site-one gives count 1, rotates, returns
     * h5.site-two; a failure there gives count 2, rotates back, returns h5.site-one; a third gives
     * count 3, resets, logs, returns the URL unchanged.
     */
    fun rewriteFailUrl(failUrl: String): String? {
        AppMethodBeat.i(11732)
        val oldTopDomain = extractTopDomain(failUrl)
        if (!domainSuffixes.contains(oldTopDomain) || (!h5Hosts.contains(parseHost(failUrl)) && !activityHosts.contains(parseHost(failUrl)))) {
            AppMethodBeat.o(11732)
            return failUrl
        }
        // An empty network type skips counting and rewriting, so the URL is returned as is.
        val deviceId = getDeviceIdentifier()
        if (!deviceId.isNullOrEmpty()) {
            failCount++
            if (failCount == (eachDomainTryTime * domainSuffixes.size) + 1) {
                failCount = 0
                // Posted to a background thread because lookupIp blocks on DNS.
                ThreadUtil.postBackground {
                    AppMethodBeat.i(11727)

                    val failHost = parseHost(failUrl)
                    val ip = lookupIp(failHost)
                    MonitorUtils.logError("WEB_CONTAINER", "WEBVIEW_LOAD_FAILURE", "webview加载失败", "failingUrl: $failUrl , ip: ${ip}")

                    AppMethodBeat.o(11727)
                }
                AppMethodBeat.o(11732)
                return failUrl
            }
            //当前域名位于队首时，轮换到下一个备用域名
            if (oldTopDomain == domainSuffixes.peekFirst()) {
                val polledDomain = domainSuffixes.poll()
                domainSuffixes.offer(polledDomain)
            }
            // If the failing suffix is not at the head, it has already been rotated away, so the
            // current head is used without rotating again.
            val newTopDomain = domainSuffixes.peekFirst()

            // Replaces every occurrence of the old suffix text in the URL, including in the path
            // or query.
            val newFailUrl = failUrl.replace(oldTopDomain, newTopDomain)
            AppMethodBeat.o(11732)
            return newFailUrl
        }
        AppMethodBeat.o(11732)
        return failUrl
    }
}
