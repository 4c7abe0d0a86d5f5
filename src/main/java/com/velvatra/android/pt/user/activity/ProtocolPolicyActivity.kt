/*
 * Terms screen with a toolbar that has a back action and a title, plus three cells. Each cell is
 * wired to one of the singleton click listeners, which routes to a protocol or guide address. The
 * layout must contain all three cell ids, because the findViewById results are used directly
 * without a null check.
 */
package com.velvatra.android.pt.user.activity

import app.ui.res.BadgeResKeys
import app.ui.res.LayoutIds
import app.ui.res.ViewIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.lux.widget.cell.LuxBaseCell
import toolbar.enableLeftBack

/**
 * <p>
 * 协议条款
 */
@Route(path = "/user/agreement")
class ProtocolPolicyActivity(private val layoutResId: Int = LayoutIds.activityProtocolPolicy) : PtBaseActivity() {

    /**
     * The default layout comes from the constructor. Since that parameter has a default, a
     * no-argument constructor still exists for the platform.
     */
    override fun getLayoutId(): Int = layoutResId

    override fun initData() {
        AppMethodBeat.i(8215)
        super.initData()
        toolbar?.run {
            enableLeftBack(this@ProtocolPolicyActivity)
        }
        toolbar?.run {
            setTitle(BadgeResKeys.protocolPolicyTitle)
        }
        AppMethodBeat.o(8215)
    }

    /**
     * The getter always returns true, whatever value is set.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    /**
     * The three listeners are shared objects, so attaching them allocates nothing for each screen.
     */
    override fun initPresenters() {
        AppMethodBeat.i(8216)
        super.initPresenters()
        findViewById<LuxBaseCell>(ViewIds.userProtocolCell).setOnClickListener(UserProtocolClickListener)
        findViewById<LuxBaseCell>(ViewIds.privacyProtocolCell).setOnClickListener(PrivacyProtocolClickListener)
        findViewById<LuxBaseCell>(ViewIds.complainGuideCell).setOnClickListener(ComplainGuideClickListener)
        AppMethodBeat.o(8216)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
