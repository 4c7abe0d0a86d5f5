/*
 * Turns a Boolean payment outcome into a bridge reply. invoke puts a single success key into a
 * JSON object and sends it through respond for the event captured at construction.
 */
package com.velvatra.android.h5container.plugin.pay

import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData

class PaymentResultCallback(private val context: H5BridgeBase, private val event: H5Event) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        sendResult(success)
    }

    private fun sendResult(success: Boolean) {
        val params = JSONObject().apply {
            put("success", success)
        }
        val responseData = ResponseData(0, "", params)
        context.respond(event, responseData)
    }

}
