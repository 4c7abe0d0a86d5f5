/*
 * Singleton click handler with no state. It opens the user-protocol address from ApiConstants
 * through ARouter, then reports the tapped view to AutoTrackerHelper. ProtocolPolicyActivity
 * attaches it to its user-protocol cell.
 */
package com.velvatra.android.pt.user.activity

import android.view.View
import app.tracker.AutoTrackerHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.net.ApiConstants
import com.velvatra.tracker.annotation.TrackerDataInstrumented

/**
 * <p>
 * 服务协议
 */
object UserProtocolClickListener:View.OnClickListener {

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(8209)
        ARouter.getInstance()
                .build(ApiConstants.PANDORA.USER_PROTOCOL.url)
                .navigation()
        AutoTrackerHelper.trackViewOnClick(v)
        AppMethodBeat.o(8209)
    }

}
