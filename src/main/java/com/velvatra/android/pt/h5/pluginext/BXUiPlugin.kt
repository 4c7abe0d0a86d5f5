/*
 * Lets web page code switch swipe-back on or off for its host screen. onPrepare adds the
 * ui_disableSwipeBack action as a tag. On that action, handleEvent writes the page's disabled flag
 * into a BxH5Activity and answers with an empty result, or answers with code -1 when the host is
 * another activity type.
 */
package com.velvatra.android.pt.h5.pluginext

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import com.velvatra.android.pt.h5.BxH5Activity
import app.h5bridge.H5BridgeBase
import app.webview2.TagCollector
import h5.factory.AlriLix

class BXUiPlugin : AlriLix() {
    override fun handleEvent(h5BridgeContext: H5BridgeBase, h5Event: H5Event) {
        AppMethodBeat.i(2897);
        when (h5Event.action) {
            ACTION_UI_DISABLESWIPEBACK -> {

                if (h5Context.activity is BxH5Activity) {
                    val activity = h5Context.activity as BxH5Activity
                    // With no params object at all, the flag falls back to false, which turns
                    // swipe-back back on.
                    val disabled = h5Event.params?.getBoolean("disabled") ?: false
                    activity.swipeBackDisabled = disabled
                    h5BridgeContext.respond(h5Event, ResponseData.EMPTY)
                } else {
                    // Code -1 with an empty message and no data tells the page the call had no
                    // effect.
                    h5BridgeContext.respond(h5Event, ResponseData(-1, "", null))
                }
            }
        }
        AppMethodBeat.o(2897);
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(2899);
        h5EventFilter.addTag(ACTION_UI_DISABLESWIPEBACK)
        AppMethodBeat.o(2899);
    }

    companion object {
        const val ACTION_UI_DISABLESWIPEBACK = "ui_disableSwipeBack"
    }
}
