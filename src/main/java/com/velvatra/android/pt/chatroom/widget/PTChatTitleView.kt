/*
 * Shows one tab title, an icon and a label in a container sized to half the screen width minus a
 * margin. The title switches between active and inactive looks as the tab view selects it. setData
 * stores the navigation entry and writes its name at once. The selection callbacks read the stored
 * entry for icon URLs and take colours from static getters on PTChatBottomNavigateDTO.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import app.res.ids.IdResources
import app.res.ids.LayoutRes2

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.chatroom.main.model.PTChatBottomNavigateDTO

import ui.util.ScreenUtils
import ui.util.toIntValue

import tabview.TabTitleView

/**
 * onSelected shows the active icon and colour, onDeselected the inactive ones; onEnter and onLeave
 * ignore progress, so changes snap with no blending.
 */
class PTChatTitleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr), TabTitleView {
    /**
     * Null until setData runs; until then the selection callbacks pass a null URL to loadUrl.
     */
    private var data: PTChatBottomNavigateDTO? = null

    init {
        AppMethodBeat.i(27529)
        View.inflate(context, LayoutRes2.ptChatTitleView, this)
        val layoutParams = findViewById<LinearLayout>(IdResources.llTitle).layoutParams
        // For example, a 1080-pixel-wide screen gives 540 minus 16.toIntValue(). The params are
        // assigned back so the new width is applied.
        layoutParams.width = ScreenUtils.getScreenWidth() / 2 - 16.toIntValue()
        findViewById<LinearLayout>(IdResources.llTitle).layoutParams = layoutParams
        AppMethodBeat.o(27529)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        AppMethodBeat.i(27528)
        findViewById<YppImageView>(IdResources.ivIcon).loadUrl(data?.inactiveIcon)
        findViewById<TextView>(IdResources.tvTitle).setTextColor(PTChatBottomNavigateDTO.getNormalColor())
        AppMethodBeat.o(27528)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        AppMethodBeat.i(27527)
        findViewById<YppImageView>(IdResources.ivIcon).loadUrl(data?.activeIcon)
        findViewById<TextView>(IdResources.tvTitle).setTextColor(PTChatBottomNavigateDTO.getSelectedColor())
        AppMethodBeat.o(27527)
    }

    /**
     * The title text changes at once, but the icon only on the next onDeselected or onSelected; null clears the text.
     */
    fun setData(navigation: PTChatBottomNavigateDTO?) {
        AppMethodBeat.i(27526)
        this.data = navigation
        findViewById<TextView>(IdResources.tvTitle).text = navigation?.name
        AppMethodBeat.o(27526)
    }
}
