/*
 * Singleton click handler with no state. It routes to "/user/permission", the path
 * PermissionSettingActivity registers, and then hands the clicked view to AutoTrackerHelper.
 */
package com.velvatra.android.pt.user.activity

import android.view.View
import app.tracker.AutoTrackerHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.tracker.annotation.TrackerDataInstrumented

/**
 * 打开权限
 */
object OpenPermissionClickListener: View.OnClickListener {

    @TrackerDataInstrumented
    override fun onClick(v: View?) {
        AppMethodBeat.i(8201)
        // This literal must stay equal to the @Route value on PermissionSettingActivity for the
        // tap to reach that screen.
        ARouter.getInstance().build("/user/permission").navigation()
        AutoTrackerHelper.trackViewOnClick(v)
        AppMethodBeat.o(8201)
    }


}
