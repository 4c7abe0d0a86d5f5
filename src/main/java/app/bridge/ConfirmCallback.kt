package app.bridge

import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONObject

/**
 * Both context and params may be null; `confirmed` takes no arguments.
 */
interface ConfirmCallback {
    fun confirm(context: H5BridgeBase?, params: JSONObject?, confirmed: () -> Unit)
}
