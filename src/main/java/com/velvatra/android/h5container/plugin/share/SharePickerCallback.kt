/*
 * Used by SharePlugin for the share-picker action. It turns the picker outcome into a reply:
 * invoke packs success and the chosen channel into a JSON object and sends it through respond for
 * the stored event.
 */
package com.velvatra.android.h5container.plugin.share

import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData

class SharePickerCallback(private val context: H5BridgeBase, private val event: H5Event) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, channel: String) {
        sendPickerResult(success, channel)
    }

    private fun sendPickerResult(success: Boolean, channel: String) {
        val result = JSONObject().apply {
            put("success", success)
            put("channel", channel)
        }
        val responseData = ResponseData(0, "", result)
        context.respond(event, responseData)
    }
}
