/*
 * Handles page-level bridge actions sent by web content hosted in an H5WebView: closing, opening,
 * replacing and reloading pages, completing, and leaving the loading state on error. onPrepare
 * registers the action tags this plugin receives. handleEvent stores the latest bridge context and
 * event, then branches on h5Event.action. Most branches answer through bridgeContext.respond with
 * ResponseData.EMPTY. Work that touches views or starts activities is posted through
 * h5Context.runOnUiThread, either as a lambda or as one of the two nested Runnable classes.
 */
package com.velvatra.android.h5container.plugin.page

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.h5container.H5Activity
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import com.velvatra.android.h5container.widget.H5WebView
import app.webview2.TagCollector
import app.h5bridge.H5BridgeBase
import app.event.ContainerProvider
import h5.factory.AlriLix

class PagePlugin(val webView: H5WebView) : AlriLix() {
    /**
     * Overwritten on every handleEvent call, so these hold only the most recent bridge context and
     * event.
     */
    private var h5BridgeContext: H5BridgeBase? = null
    private var h5Event: H5Event? = null

    /**
     * Only these seven actions are registered; an action outside them matches no branch in
     * handleEvent and does nothing.
     */
    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_PAGE_CLOSE_AND_OPEN)
        h5EventFilter.addTag(ACTION_PAGE_CLOSE)
        h5EventFilter.addTag(ACTION_PAGE_OPEN)
        h5EventFilter.addTag(ACTION_PAGE_TRIGGER_ERROR)
        h5EventFilter.addTag(ACTION_PAGE_REPLACE)
        h5EventFilter.addTag(ACTION_PAGE_RELOAD)
        h5EventFilter.addTag(ACTION_PAGE_COMPLETE)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        this.h5BridgeContext = bridgeContext
        this.h5Event = h5Event

        var uri: String? = null

        when (h5Event.action) {
            ACTION_PAGE_CLOSE_AND_OPEN -> {
                h5Context?.run {
                    val activity = h5Context.activity
                    uri = h5Event.params?.getString("scheme");

                    // Inside a ContainerProvider activity the page finishes its activity and
                    // routes to the scheme; otherwise the uri is posted on the default EventBus as
                    // a WebDialogCloseEvent for a subscriber to act on.
                    if (activity is ContainerProvider) {
                        // The isFinishing check keeps finish from being called twice; navigation
                        // is still queued afterwards.
                        if (!activity.isFinishing) activity.finish()
                        h5Context.runOnUiThread(NavigateRunnable(uri))
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(WebDialogCloseEvent(uri))
                    }
                }
            }
            ACTION_PAGE_CLOSE -> {
                h5Context?.run {
                    val activity = h5Context.activity
                    if (activity != null && !activity.isFinishing) {
                        activity.finish()
                    }
                    // The response is sent even when there was no activity, or it was already
                    // finishing.
                    bridgeContext.respond(h5Event, ResponseData.EMPTY);
                }
            }
            ACTION_PAGE_COMPLETE -> {
                bridgeContext.respond(h5Event, ResponseData.EMPTY);
            }
            ACTION_PAGE_OPEN -> {
                h5Context?.run {
                    val activity = h5Context.activity
                    // The url is passed on untyped and turned into a string only inside
                    // OpenPageRunnable.
                    val url = h5Event.params?.get("url")
                    h5Context.runOnUiThread(OpenPageRunnable(activity, url, h5Event, bridgeContext))
                }
            }
            ACTION_PAGE_TRIGGER_ERROR -> {
                val layoutHolder = h5Context.createLayoutHolder()
                // With loading disabled, the web view is made visible directly; otherwise the
                // content area is hidden. In both cases the loading indicator is then hidden and
                // the page gets an empty response.
                if (!layoutHolder.isLoadingEnabled()) {
                    webView.visibility = View.VISIBLE
                } else {
                    layoutHolder.hideContent()
                }
                layoutHolder.hideLoading()
                bridgeContext.respond(h5Event, ResponseData.EMPTY);
            }
            ACTION_PAGE_REPLACE -> {
                // Replace loads the new url into the same web view instead of starting another
                // activity.
                h5Context.runOnUiThread {
                    val url = h5Event.params?.get("url").toString()
                    webView.loadUrl(url)
                    bridgeContext.respond(h5Event, ResponseData.EMPTY);
                }
            }
            ACTION_PAGE_RELOAD -> {
                h5Context.runOnUiThread {
                    webView.loadCurrentUrl()
                    bridgeContext.respond(h5Event, ResponseData.EMPTY);
                }
            }
        }
    }

    /**
     * Opens the url in a new H5Activity and responds to the page only after startActivity has been
     * called.
     */
    class OpenPageRunnable(val activity: FragmentActivity,
                           val url: Any?,
                           val event: H5Event,
                           val bridge: H5BridgeBase) : Runnable {
        override fun run() {
            val intent = Intent(activity, H5Activity::class.java)
            intent.putExtra("url", url.toString())
            activity.startActivity(intent)
            bridge.respond(event, ResponseData.EMPTY);
        }
    }

    /**
     * Builds an ARouter route from the url string and navigates to it.
     */
    class NavigateRunnable(val url: String?) : Runnable {
        override fun run() {
            ARouter.getInstance().build(url.toString()).navigation()
        }
    }

    companion object {
        const val ACTION_PAGE_CLOSE_AND_OPEN = "page_closeAndOpen"
        const val ACTION_PAGE_TRIGGER_ERROR = "page_triggerError"
        const val ACTION_PAGE_WILL_APPEAR = "willAppear"
        const val ACTION_PAGE_WILL_DISAPPEAR = "willDisappear"

        private const val ACTION_PAGE_CLOSE = "page_close"
        private const val ACTION_PAGE_OPEN = "page_open"
        private const val ACTION_PAGE_REPLACE = "page_replace"
        private const val ACTION_PAGE_RELOAD = "page_reload"
        private const val ACTION_PAGE_COMPLETE = "page_complete"
    }
}
