/*
 * Privacy settings screen with a toolbar that has a back action and a title, plus one cell that
 * opens the permission screen through OpenPermissionClickListener.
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
 * 隐私权设置页
 */
@Route(path = "/user/privacy")
class PrivacyActivity(private val layoutResId: Int = LayoutIds.activityPrivacy) : PtBaseActivity() {

    /**
     * The constructor default supplies this layout. Because every parameter has a default, Kotlin
     * also emits the no-argument constructor the platform uses to create the activity.
     */
    override fun getLayoutId(): Int = layoutResId

    override fun initData() {
        AppMethodBeat.i(8204)
        super.initData()
        toolbar?.run {
            enableLeftBack(this@PrivacyActivity)
        }
        toolbar?.run {
            setTitle(BadgeResKeys.privacyTitle)
        }
        AppMethodBeat.o(8204)

    }

    /**
     * Always reports true; a value that is set only reaches the base class.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    override fun initPresenters() {
        AppMethodBeat.i(8205)
        super.initPresenters()
        // The shared listener object holds no state, so attaching it here creates nothing new for
        // each screen.
        val item = findViewById<LuxBaseCell>(ViewIds.permissionCell)
        item.setOnClickListener(OpenPermissionClickListener)

        AppMethodBeat.o(8205)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }


}
