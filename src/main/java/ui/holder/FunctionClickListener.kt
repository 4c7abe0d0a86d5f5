/*
 * Forwards a click to the supplied function, then reports it through AutoTrackerHelper. If the
 * function throws, no report is sent.
 */
package ui.holder

import android.view.View
import app.tracker.AutoTrackerHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.tracker.annotation.TrackerDataInstrumented

/**
 * 将点击转发给传入的函数，并上报点击埋点
 */
class FunctionClickListener(val onClick: (View) -> Unit) : View.OnClickListener {

    @TrackerDataInstrumented
    override fun onClick(v: View) {
        AppMethodBeat.i(19815)
        onClick.invoke(v)
        AutoTrackerHelper.onViewClick(v)
        AppMethodBeat.o(19815)
    }
}
