package cashier

import android.app.Activity
import app.bridge.ReleasableCounter
import com.alibaba.fastjson.JSONObject

/**
 * Stand-in for the cashier's recharge panel, a billing service that is not rebuilt here: the
 * container's counter behind pay_openRechargePanel. No recharge can be made, so every request is
 * answered at once with Activity.RESULT_CANCELED (no recharge made) as the page's resultCode.
 */
class RechargePanel : ReleasableCounter {
    override fun reportCount(json: JSONObject?, callback: (Int) -> Unit) = callback(Activity.RESULT_CANCELED)

    override fun onCreate() {}

    override fun release() {}

    override fun onDestroy() {}
}
