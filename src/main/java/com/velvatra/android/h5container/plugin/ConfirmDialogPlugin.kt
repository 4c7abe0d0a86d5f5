/*
 * Turns the H5 action "ui_showConfirm" into a native two-button CommonDialog. onPrepare registers
 * the action tag. handleEvent reads the title, message and button labels from the params, builds
 * the dialog on the bridge host's activity and shows it. Each button answers the originating event
 * with ResponseData code 0 and a clickResult of "cancel" or "ok", then records the dialog click.
 * The context and event are also kept in fields, but the listeners use the arguments they
 * captured.
 */
package com.velvatra.android.h5container.plugin

import android.content.DialogInterface
import com.alibaba.fastjson.JSONObject
import app.h5bridge.H5BridgeBase
import app.tracker.AutoTrackerHelper
import app.webview2.TagCollector
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import h5.factory.AlriLix
import layout.CommonDialog

class ConfirmDialogPlugin : AlriLix() {

    private var h5BridgeContext: H5BridgeBase? = null
    private var h5Event: H5Event? = null
    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(9942)
        h5EventFilter.addTag(
            ACTION
        )
        AppMethodBeat.o(9942)
    }

    override fun handleEvent(h5BridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        AppMethodBeat.i(9943)
        this.h5BridgeContext = h5BridgeContext
        this.h5Event = h5Event

        val action = h5Event?.action
        System.out.println(action)

        // Other actions, or a null event, get no response.
        if (action == ACTION && h5Event != null) {
            val params = h5Event.params
            val title = params?.getString("title")
            val msg = params?.getString("msg")
            // cancelButtonText has no default and is passed on as it is, while okButtonText falls
            // back to a fixed label.
            val cancelButtonText = params?.getString("cancelButtonText")
            val okButtonText = params?.getString("okButtonText") ?: "确定"

            // Here the activity is reached through host, whereas the action sheet plugin reads
            // activity straight from the bridge context.
            val activity = h5BridgeContext?.host?.activity
            val builder = CommonDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(msg)
            builder.setNegativeButton(cancelButtonText, DialogInterface.OnClickListener { di, which ->
                AppMethodBeat.i(9940)
                val map = JSONObject()
                // Results are strings rather than indices, so the page must compare against
                // "cancel" and "ok".
                map.put("clickResult", "cancel")
                val data = ResponseData(0, "", map)
                h5BridgeContext?.respond(h5Event, data)
                AutoTrackerHelper.trackDialogClick(di, which)
                AppMethodBeat.o(9940)
            })
            builder.setPositiveButton(okButtonText, DialogInterface.OnClickListener { di, which ->
                AppMethodBeat.i(9941)
                val map = JSONObject()
                map.put("clickResult", "ok")
                val data = ResponseData(0, "", map)
                h5BridgeContext?.respond(h5Event, data)
                AutoTrackerHelper.trackDialogClick(di, which)
                AppMethodBeat.o(9941)
            })
            // handleEvent returns right after show; the answer is sent later from whichever button
            // listener fires.
            builder.show()
        }
        AppMethodBeat.o(9943)
    }

    companion object {
        const val ACTION = "ui_showConfirm"
    }

}
