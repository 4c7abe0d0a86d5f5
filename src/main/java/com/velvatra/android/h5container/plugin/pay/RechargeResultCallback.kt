/*
 * Turns an Int recharge result into a bridge reply for the event captured at construction. The
 * code passes through unchanged: invoke(2) sends a JSON object holding resultCode 2 through
 * respond.
 */
package com.velvatra.android.h5container.plugin.pay

import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData

class RechargeResultCallback(private val context: H5BridgeBase, private val event: H5Event) : (Int) -> Unit {
    override fun invoke(resultCode: Int) {
        sendResultCode(resultCode)
    }

    private fun sendResultCode(resultCode: Int) {
        val params = JSONObject().apply {
            put("resultCode", resultCode)
        }
        val responseData = ResponseData(0, "", params)
        context.respond(event, responseData)
    }

}
