package app.bridge

import app.h5bridge.H5BridgeBase

interface RequestHandler {
    /**
     * callbackId and success may be null; failure receives a Boolean.
     */
    fun checkChannel(context: H5BridgeBase, callbackId: String?, success: String?, failure: (Boolean) -> Unit)
}
