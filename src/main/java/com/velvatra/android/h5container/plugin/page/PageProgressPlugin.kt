/*
 * Registers the page_loadProgress action for the web view's bridge in onPrepare; handleEvent
 * performs no work, so such events are accepted without a response.
 */
package com.velvatra.android.h5container.plugin.page

import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.widget.H5WebView
import app.webview2.TagCollector
import app.h5bridge.H5BridgeBase
import h5.factory.AlriLix

/**
 * web页面加载进度事件
 */
class PageProgressPlugin(val webView: H5WebView) : AlriLix() {
    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_PAGE_LOAD_PROGRESS)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase?, h5Event: H5Event?) {
    }

    companion object {
        const val ACTION_PAGE_LOAD_PROGRESS = "page_loadProgress"
    }

}
