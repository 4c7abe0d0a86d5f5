/*
 * Shows a help and feedback screen with two cells, each wired to a stateless listener object. Each
 * listener opens a route through ARouter and then reports the click to the tracker. The help cell
 * uses a path from ApiConstants, while the feedback cell builds its path from UrlConfig.webUrl and
 * a fixed feedback suffix.
 */
package com.velvatra.android.pt.user.activity

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.commonbiz.net.ApiConstants
import com.velvatra.lux.widget.cell.LuxBaseCell
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.url.UrlConfig
import app.ui.res.BadgeResKeys
import res.LayoutIds
import res.ViewIds
import toolbar.enableLeftBack
import app.tracker.AutoTrackerHelper

@Route(path = "/user/helpFeedback")
class HelpFeedBackActivity @JvmOverloads constructor(private val layoutId: Int = LayoutIds.activityHelpFeedback) : PtBaseActivity() {


    override fun initPresenters() {
        AppMethodBeat.i(7962)
        super.initPresenters()
        findViewById<LuxBaseCell>(ViewIds.cellUseHelp).setOnClickListener(UseHelpClickListener)
        findViewById<LuxBaseCell>(ViewIds.cellFeedback).setOnClickListener(FeedbackClickListener)
        AppMethodBeat.o(7962)
    }


    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        AppMethodBeat.i(7961)
        super.initData()
        toolbar?.enableLeftBack(this)
        toolbar?.setTitle(BadgeResKeys.helpFeedbackTitle)
        AppMethodBeat.o(7961)
    }

    /**
     * The getter always returns true, so the toolbar counts as shown no matter what value is set.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }


    /**
     * A singleton object holds no reference to the activity, so a single instance can serve the
     * cell each time the screen is created.
     */
    private object UseHelpClickListener : View.OnClickListener {


        @TrackerDataInstrumented
        override fun onClick(it: View?) {
            AppMethodBeat.i(7957)
            ARouter.getInstance().build(ApiConstants.PANDORA.USE_HELP.url)
                    .navigation()
            AutoTrackerHelper.onViewClick(it)
            AppMethodBeat.o(7957)
        }
    }

    private object FeedbackClickListener : View.OnClickListener {

        @TrackerDataInstrumented
        override fun onClick(it: View?) {
            AppMethodBeat.i(7959)
            // Navigation passes no context and no request code, so no result comes back to this
            // screen.
            ARouter.getInstance().build(UrlConfig.webUrl + "/example-help/feedback?type=4")
                    .navigation()
            AutoTrackerHelper.onViewClick(it)
            AppMethodBeat.o(7959)
        }
    }
}
