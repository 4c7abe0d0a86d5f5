/*
 * Extends NetErrorStateView and, after the base setup in super.initViews, makes the view with id
 * ViewIds.netErrorStateLayout transparent; the !! throws if that id is missing.
 */
package app.ui.state

import android.graphics.Color
import android.view.View
import app.dialog.ViewIds
import com.bx.calmelor.trace.core.AppMethodBeat
import state.NetErrorStateView

/**
 * 自定义错误状态样式：去掉状态视图的背景色
 */
class ErrorStateStyle : NetErrorStateView() {

    override fun initViews(stateView: View) {
        AppMethodBeat.i(23795)
        super.initViews(stateView)
        stateView.findViewById<View>(ViewIds.netErrorStateLayout)!!.setBackgroundColor(Color.TRANSPARENT)
        AppMethodBeat.o(23795)
    }

}
