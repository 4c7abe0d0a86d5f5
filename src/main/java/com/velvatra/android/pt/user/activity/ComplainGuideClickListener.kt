/*
 * Singleton click handler with no state. On each tap it asks ARouter to open the complaint-guide
 * address held in ApiConstants, then passes the tapped view to AutoTrackerHelper.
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
 * 投诉指南
 */
object ComplainGuideClickListener:View.OnClickListener {

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(8213)
        ARouter.getInstance()
                .build(ApiConstants.PANDORA.COMPLAIN_GUIDE.url)
                .navigation()
        AutoTrackerHelper.trackViewOnClick(v)
        AppMethodBeat.o(8213)
    }

}
