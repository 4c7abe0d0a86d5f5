/*
 * Singleton click listener that opens the system message settings screen by route path and then
 * records the click. Because it is an object, every view it is set on shares one instance.
 */
package com.velvatra.android.pt.user.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.tracker.AutoTrackerHelper

object SystemMessageClickListener : View.OnClickListener {

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(8071);
        ARouter.getInstance().build("/notificationCenter/systemMessage/setting").navigation()
        AutoTrackerHelper.trackViewClick(v)
        AppMethodBeat.o(8071);
    }

}
