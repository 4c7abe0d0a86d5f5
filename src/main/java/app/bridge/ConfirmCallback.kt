package app.bridge

import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONObject

/**
 * Opens the preview of a page's images. Both context and params may be null; `shown` takes no
 * arguments.
 */
interface ConfirmCallback {
    fun preview(context: H5BridgeBase?, params: JSONObject?, shown: () -> Unit)
}
