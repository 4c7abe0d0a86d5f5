package app.bridge

import app.h5bridge.H5BridgeBase

interface RequestHandler {
    /**
     * payId and price may be null; result receives whether the payment went through.
     */
    fun openPayment(context: H5BridgeBase, payId: String?, price: String?, result: (Boolean) -> Unit)
}
