/*
 * Classifies a URL into a scope string passed to a callback. Bundled asset pages get "normal" and
 * non-http URLs get "disabled"; other hosts are matched first against the built-in list and then
 * against a remote list fetched through NetworkApi. Both lists live in this singleton:
 * loadDefaultDomains fills the built-in list and a fetch replaces the remote one. The callback
 * runs synchronously when an answer is available now, or later from the fetch callbacks when the
 * remote list is empty. Unmatched hosts get "normal", while exceptions and fetch errors get
 * "disabled".
 */
package app.util6

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.bx.calmelor.trace.core.AppMethodBeat
import com.google.gson.Gson
import com.velvatra.android.h5container.entity.WhiteDomain
import monitor.MonitorUtils
import network.NetworkApi
import observer.BaseObserver
import java.net.URL

object WhiteDomainManager {
    /**
     * Built-in entries are checked first, so their scope wins over a remote entry for the same
     * host.
     */
    private val whiteDomains = ArrayList<WhiteDomain>()
    /**
     * Replaced by handleDomains with the server's list, and emptied by loadDefaultDomains.
     */
    private var remoteDomains = ArrayList<WhiteDomain>()

    /**
     * Null or empty URLs get "disabled".
     */
    fun checkScope(url: String?, block: (String) -> Unit) {
        AppMethodBeat.i(11786)
        if (TextUtils.isEmpty(url)) {
            block("disabled")
            AppMethodBeat.o(11786)
            return
        }
        try {
            // Local asset pages under this path skip host checks.
            if (url!!.startsWith("file:///android_asset/html")) {
                block("normal")
                AppMethodBeat.o(11786)
                return
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                MonitorUtils.log("WEB_CONTAINER", "web_url_scope_disable", "URL's scope is disable", "url:$url\nscope:disabled")
                block("disabled")
                AppMethodBeat.o(11786)
                return
            }

            val host = URL(url).host
            whiteDomains.forEach {
                // Matches the host itself or a subdomain: "a.site-two.example" matches
                // "site-two.example", but "xsite-two.example" does not, because the dot is
                // required.
                if (host.endsWith(".${it.host}") || host == it.host) {
                    block(it.scope)
                    AppMethodBeat.o(11786)
                    return
                }
            }

            // With no remote list, a fetch starts and the result is delivered from its callbacks
            // after checkScope has returned.
            if (remoteDomains.isEmpty()) {
                WhiteDomainManager.fetchRemoteDomains({
                    remoteDomains.forEach {
                        if (host.endsWith(".${it.host}") || host == it.host) {
                            if (it.scope == "disabled") {
                                MonitorUtils.log("WEB_CONTAINER", "web_url_scope_disable", "URL's scope is disable", "url:$url\nscope:disabled")
                            }
                            block(it.scope)
                            // Leaves the lambda at the first match, so the "normal" fallback below
                            // is not reached.
                            return@fetchRemoteDomains
                        }
                    }
                    MonitorUtils.log("WEB_CONTAINER", "web_url_scope_unknown", "URL's scope is unknow", "url:$url\nscope:unknown")
                    block("normal")
                }, {
                    // A failed fetch makes the URL "disabled".
                    block("disabled")
                })
                AppMethodBeat.o(11786)
                return
            }
            // The remote list is already loaded, so matching happens synchronously.
            remoteDomains.forEach {
                if (host.endsWith(".${it.host}") || host == it.host) {
                    if (it.scope == "disabled") {
                        MonitorUtils.log("WEB_CONTAINER", "web_url_scope_disable", "URL's scope is disable", "url:$url\nscope:disabled")
                    }
                    block(it.scope)
                    AppMethodBeat.o(11786)
                    return
                }
            }
            MonitorUtils.log("WEB_CONTAINER", "web_url_scope_unknown", "URL's scope is unknow", "url:$url\nscope:unknown")
            block("normal")
        } catch (e: Exception) {
            e.printStackTrace()
            block("disabled")
        }
        AppMethodBeat.o(11786)
    }

    /**
     * Both callbacks are optional; onSuccess runs only after a non-null list has been stored.
     */
    fun fetchRemoteDomains(onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        AppMethodBeat.i(11787)
        NetworkApi.getInstance().fetchWhiteList(object : BaseObserver<Any?>() {
            override fun onNext(t: Any?) {
                AppMethodBeat.i(11783)
                // An unchecked cast: the response is assumed to be a list of WhiteDomain.
                handleDomains(t as ArrayList<WhiteDomain>?)
                AppMethodBeat.o(11783)
            }

            override fun onComplete() {

            }

            override fun onError(t: Throwable?) {
                AppMethodBeat.i(11784)
                onFailure?.invoke()
                AppMethodBeat.o(11784)
            }

            // A null list leaves remoteDomains unchanged and calls neither callback.
            fun handleDomains(t: ArrayList<WhiteDomain>?) {
                AppMethodBeat.i(11782)
                if (t != null) {
                    remoteDomains = t
                    remoteDomains.forEach {
                        if (it.scope.contains("*.")) {
                            val host = it.scope.replace("*.", "")
                        }
                    }
                    onSuccess?.invoke()
                }
                AppMethodBeat.o(11782)
            }
        })
        AppMethodBeat.o(11787)
    }

    /**
     * Clears both lists, rebuilds the built-in list from the embedded JSON, and then starts a
     * remote fetch with no callbacks. Until that fetch stores a list, checkScope calls for hosts
     * missing from the built-in list start their own fetches.
     */
    fun loadDefaultDomains() {
        AppMethodBeat.i(11785)
        try {
            whiteDomains.clear()
            remoteDomains.clear()
            // Each entry is a bare host without a leading dot, with scope "all".
            val json = """[

    {
        "host":"site-three.example",
        "scope":"all"
    },
    {
        "host":"site-two.example",
        "scope":"all"
    },
    {
        "host":"site-four.example",
        "scope":"all"
    },
    {
        "host":"site-five.example",
        "scope":"all"
    },
    {
        "host":"site-six.example",
        "scope":"all"
    },
    {
        "host":"site-seven.example",
        "scope":"all"
    },
    {
        "host":"site-eight.example",
        "scope":"all"
    },
    {
        "host":"site-nine.example",
        "scope":"all"
    },
    {
        "host":"site-ten.example",
        "scope":"all"
    },
    {
        "host":"site-eleven.example",
        "scope":"all"
    },
    {
        "host":"site-twelve.example",
        "scope":"all"
    },
    {
        "host":"site-thirteen.example",
        "scope":"all"
    },
    {
        "host":"site-fourteen.example",
        "scope":"all"
    },
    {
        "host":"site-fifteen.example",
        "scope":"all"
    },
    {
         "host":"site-one.example",
         "scope":"all"
    },
    {
        "host":"site-sixteen.example",
        "scope":"all"
    },
    {
        "host":"site-seventeen.example",
        "scope":"all"
    },
    {
        "host":"site-eighteen.example",
        "scope":"all"
    }]"""
            // Parsed with fastjson; each element is converted to WhiteDomain through Gson using
            // its JSON text.
            val parse = JSON.parse(json)
            parse?.let {
                for (i in 0 until (it as JSONArray).size) {
                    val jsonObject = it.getJSONObject(i)
                    val whiteDomain = Gson().fromJson(jsonObject.toString(), WhiteDomain::class.java)
                    whiteDomains.add(whiteDomain)
                }
            }
            fetchRemoteDomains()
        } catch (e: Exception) {}
        AppMethodBeat.o(11785)
    }
}
