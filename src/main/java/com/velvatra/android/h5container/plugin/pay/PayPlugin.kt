/*
 * Routes two pay actions raised by H5 pages to host services held on H5Container, and gives each a
 * callback that answers the event that started it. onPrepare subscribes to both action tags.
 * handleEvent then sends recharge params to rechargePanel.reportCount, or the payId and price
 * strings to paymentLauncher.openPayment.
 */
package com.velvatra.android.h5container.plugin.pay

import app.h5bridge.H5BridgeBase
import com.velvatra.android.h5container.core.H5Event
import app.webview.H5Container
import app.webview2.TagCollector
import h5.factory.AlriLix

open class PayPlugin : AlriLix() {

    //处理H5发出来的事件
    override fun handleEvent(h5BridgeContext: H5BridgeBase, h5Event: H5Event) {
        // Any other action matches neither branch and gets no handling here.
        when (h5Event.action) {
            ACTION_PAY_OPEN_RECHARGE_PANEL -> {
                // If rechargePanel is null, the safe call skips the whole expression, so no
                // callback is built and the event gets no reply from this plugin.
                H5Container.rechargePanel?.reportCount(h5Event.params, RechargeResultCallback(h5BridgeContext, h5Event))
            }
            ACTION_OPENPAYMENT -> {
                // A missing params object or key passes null on to openPayment.
                val payId = h5Event.params?.getString(PAY_ID)
                val price = h5Event.params?.getString(PRICE)
                H5Container.paymentLauncher?.openPayment(h5BridgeContext, payId, price, PaymentResultCallback(h5BridgeContext, h5Event))
            }
        }
    }

    //订阅关心的事件
    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_OPENPAYMENT)
        h5EventFilter.addTag(ACTION_PAY_OPEN_RECHARGE_PANEL)
    }

    companion object {

        const val PAY_ID = "payId"
        const val PRICE = "price"
        const val RECHARGE_TYPE = "rechargeType"

        const val ACTION_PAY_OPEN_RECHARGE_PANEL = "pay_openRechargePanel"
        const val ACTION_OPENPAYMENT = "pay_openPayment"

    }
}
