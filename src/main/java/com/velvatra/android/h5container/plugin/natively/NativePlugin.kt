/*
 * Answers the page's pick-one-friend action with the friend item from the supplier registered on
 * H5Container, converted to JSON. That JSON object goes back to the page as the response data with
 * code 0.
 */
package com.velvatra.android.h5container.plugin.natively

import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import app.h5bridge.H5BridgeBase
import app.webview.H5Container
import app.webview2.TagCollector
import h5.factory.AlriLix

class NativePlugin: AlriLix() {

    companion object {
        /**
         * 获取选中的一个好友
         */
        const val ACTION_PICK_ONE_FRIEND = "native_pickOneFriend"
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_PICK_ONE_FRIEND)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        when(h5Event.action) {
            ACTION_PICK_ONE_FRIEND -> {
                // The supplier is looked up on every call, so a supplier that is set or changed
                // later is picked up.
                val friendItemSupplier = H5Container.getFriendItemSupplier()
                val friendItem: JSONObject ?= friendItemSupplier?.toJson()
                // With no supplier, or no JSON from it, the method returns without responding,
                // so the page gets no callback.
                friendItem ?: return
                val response = ResponseData(0, "", friendItem)
                bridgeContext.respond(h5Event, response)
            }
        }
    }

}
