/*
 * Extends NetErrorStateView. After the parent builds the view, it makes the net-error container
 * transparent. The !! throws if that ID is missing.
 */
package app.state

import android.graphics.Color
import android.view.View
import app.dialog.ViewIds
import com.bx.calmelor.trace.core.AppMethodBeat
import state.NetErrorStateView

/**
 * 将状态容器背景设为透明的状态布局。
 */
class EmptyStateStyle : NetErrorStateView() {
    override fun initViews(stateView: View) {
        AppMethodBeat.i(27541)
        super.initViews(stateView)
        stateView.findViewById<View>(ViewIds.netErrorStateContainer)!!.setBackgroundColor(Color.TRANSPARENT)
        AppMethodBeat.o(27541)
    }
}
