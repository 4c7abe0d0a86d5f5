/*
 * Bridges the H5 action "ui_showActionSheet" to a native bottom menu. onPrepare registers the
 * action tag. handleEvent reads a title, a cancel label and a JSON array of button labels from the
 * event params. It adds one menu item per label plus a trailing cancel item, then shows the menu
 * through the bridge activity's fragment manager. Every item answers the same event with
 * ResponseData code 0 carrying a clickResult number.
 */
package com.velvatra.android.h5container.plugin

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import app.h5bridge.H5BridgeBase
import app.tracker.AutoTrackerHelper
import app.webview2.TagCollector
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.dialog.BottomMenuDialog
import com.velvatra.android.h5container.web.ResponseData
import h5.factory.AlriLix

class ActionSheetPlugin : AlriLix() {
    private var h5BridgeContext: H5BridgeBase? = null
    private var h5Event: H5Event? = null
    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(9929)
        h5EventFilter.addTag(ACTION)
        AppMethodBeat.o(9929)
    }

    override fun handleEvent(h5BridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        AppMethodBeat.i(9930)
        this.h5BridgeContext = h5BridgeContext
        this.h5Event = h5Event

        val action = h5Event?.action
        println(action)

        // Events for other actions, or a null event, get no response.
        if(action == ACTION && h5Event != null){
            val params = h5Event.params
            val title = params?.getString("title")
            // A missing cancelText falls back to a fixed default label, and a missing buttonList
            // becomes an empty string.
            val cancelText = params?.getString("cancelText") ?: "取消"
            val buttonList = params?.getString("buttonList") ?: ""
            // For example, ["Save","Share"] yields two items that answer clickResult 0 and 1; the
            // ?. below skips the loop if the result is null.
            val buttonItems = JSON.parseArray(buttonList,String::class.java)
            val a1 = BottomMenuDialog.Builder()
            a1.setTitle(title)
            // each button answers with its index, the cancel item with -1
            buttonItems?.forEachIndexed{i,it ->
                a1.addDefaultItem(it) { view ->
                    AppMethodBeat.i(9919)
                    val map = JSONObject()
                    map.put("clickResult", i)
                    val data = ResponseData(0, "", map)
                    h5BridgeContext?.respond(h5Event, data)
                    AutoTrackerHelper.trackViewOnClick(view)
                    AppMethodBeat.o(9919)
                }
            }
            // Added after all buttons so it sits last, and it answers -1 so the page can tell
            // cancel apart from button index 0.
            a1.addDefaultItem(cancelText) { view ->
                AppMethodBeat.i(9923)
                val map = JSONObject()
                map.put("clickResult", -1)
                val data = ResponseData(0, "", map)
                h5BridgeContext?.respond(h5Event, data)
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(9923)
            }
            val dialog = a1.create()
            // If the bridge context or its activity is null, showMenu receives a null fragment
            // manager.
            dialog.showMenu(h5BridgeContext?.activity?.supportFragmentManager)

        }
        AppMethodBeat.o(9930)
    }



    companion object{

        const val ACTION = "ui_showActionSheet"
    }
}
