/*
 * Turns two H5 actions into switches for the container's permission checker: a scroll-gesture
 * start stops the checker and a scroll-gesture stop starts it again. onPrepare adds both action
 * names as tags on the filter it is given. handleEvent matches the action, ignores any other
 * action and never sends a response.
 */
package com.velvatra.android.h5container.plugin

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import app.webview.H5Container
import app.webview2.TagCollector
import h5.factory.AlriLix
import app.h5bridge.H5BridgeBase

class ScrollGesturePlugin: AlriLix() {

    private val ACTION_SCROLL_TRIGGER_START = "ui_scrollGestureTriggerStart"
    private val ACTION_SCROLL_TRIGGER_STOP = "ui_scrollGestureTriggerStop"

    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(10172);
        h5EventFilter.addTag(ACTION_SCROLL_TRIGGER_START)
        h5EventFilter.addTag(ACTION_SCROLL_TRIGGER_STOP)
        AppMethodBeat.o(10172);
    }

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        AppMethodBeat.i(10173);
        when(h5Event.action) {
            ACTION_SCROLL_TRIGGER_START -> {
                // If getPermissionChecker returns null, the safe call does nothing and the event
                // is silently dropped.
                H5Container.getPermissionChecker()?.stop()
            }
            ACTION_SCROLL_TRIGGER_STOP -> {
                H5Container.getPermissionChecker()?.start()
            }
        }
        AppMethodBeat.o(10173);
    }

}
