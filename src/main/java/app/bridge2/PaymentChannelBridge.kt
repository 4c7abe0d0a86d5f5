package app.bridge2

import android.content.Intent
import app.bridge.RequestHandler
import app.h5bridge.H5BridgeBase
import app.webview2.ActivityResultListener
import com.alipay.sdk.app.H5PayActivity

/**
 * The cashier behind pay_openPayment (H5Container.paymentLauncher): opens the Alipay SDK's H5 pay page
 * for the pay id, as the game open API's payment dialog does, and reports whether the page came
 * back with a paid status.
 */
class PaymentChannelBridge : RequestHandler {
    override fun openPayment(context: H5BridgeBase, payId: String?, price: String?, result: (Boolean) -> Unit) {
        val activity = context.activity ?: return
        context.host.addActivityResultListener(object : ActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode != REQUEST_PAY) return
                context.host.activityResultListeners?.remove(this)
                result(data?.getBooleanExtra("status", false) ?: false)
            }
        })
        val intent = Intent(activity, H5PayActivity::class.java)
        intent.putExtra("payId", payId)
        intent.putExtra("price", price)
        activity.startActivityForResult(intent, REQUEST_PAY)
    }

    companion object {
        const val REQUEST_PAY = 5001
    }
}
