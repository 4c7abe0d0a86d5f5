/*
 * Extends LoadingStateView and, after the base setup in super.initViews, makes the view with id
 * ViewIds.loadingStateLayout transparent; the !! throws if that id is missing.
 */
package app.ui.state

import android.graphics.Color
import android.view.View
import app.dialog.ViewIds
import com.bx.calmelor.trace.core.AppMethodBeat
import state.LoadingStateView

/**
 * 自定义状态页样式：去掉状态视图的背景色
 */
class EmptyStateStyle : LoadingStateView() {

    override fun initViews(stateView: View) {
        AppMethodBeat.i(23877)
        super.initViews(stateView)
        stateView.findViewById<View>(ViewIds.loadingStateLayout)!!.setBackgroundColor(Color.TRANSPARENT)

        AppMethodBeat.o(23877)
    }

}
