/*
 * A single shared click listener, used as ChangePwdActivity's forget-password toolbar item, that
 * opens the "/login/forgetPassword" route.
 */
package com.velvatra.android.pt.user.activity

import android.view.View
import app.tracker.AutoTrackerHelper
import app.user2.UserManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.tracker.annotation.TrackerDataInstrumented

object ForgetPasswordClickListener : View.OnClickListener {

    @TrackerDataInstrumented
    override fun onClick(view: View) {
        AppMethodBeat.i(7809)
        // Passes UserManager's getMobileHide() as "mobile" and inputType 1, then reports the click
        // to the tracker.
        ARouter.getInstance().build("/login/forgetPassword")
            .withString("mobile", UserManager.getInstance().getMobileHide())
            .withInt("inputType", 1)
            .navigation()
        AutoTrackerHelper.onViewClick(view)
        AppMethodBeat.o(7809)
    }
}
