/*
 * Bridges two share actions from H5 pages to the clientHandler of the web view returned by
 * h5Context.createWebView(). onPrepare subscribes to both tags. handleEvent sends set-options
 * params to handleAsync and picker params to handleCall, each with a callback that replies with
 * success and channel.
 */
package com.velvatra.android.h5container.plugin.share

import app.h5bridge.H5BridgeBase
import com.velvatra.android.h5container.core.H5Event
import app.webview2.TagCollector
import h5.factory.AlriLix

class SharePlugin : AlriLix() {

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        // When clientHandler is present, each incoming event is first passed to handleEvent,
        // whatever its action turns out to be.
        h5Context.createWebView().clientHandler?.handleEvent(h5Event)
        when (h5Event.action) {
            ACTION_SET_OPTIONS -> {
                h5Context.createWebView().clientHandler?.handleAsync(bridgeContext, h5Event.params, ShareOptionsCallback(bridgeContext, h5Event))
            }
            ACTION_OPEN_SHARE_PICKER -> {
                h5Context.createWebView().clientHandler?.handleCall(bridgeContext, h5Event.params, SharePickerCallback(bridgeContext, h5Event))
            }
        }
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_SET_OPTIONS)
        h5EventFilter.addTag(ACTION_OPEN_SHARE_PICKER)
    }

    companion object {
        const val ACTION_SET_OPTIONS = "share_setOptions"
        const val ACTION_OPEN_SHARE_PICKER = "share_openSharePicker"
    }
}
