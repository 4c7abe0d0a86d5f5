/*
 * Refresh footer that shows a spinner and nothing else it adds itself. The constructor places a
 * PTRefreshProgressBar, sized 40 by 40 through toIntValue, in the centre with a RelativeLayout
 * rule.
 */
package com.velvatra.android.pt.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.ui.widget.PTRefreshProgressBar
import com.velvatra.refresh.layout.internal.InternalAbstract
import refresh.RefreshFooter
import ui.util.toIntValue

open class BxRefreshFooter @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshFooter {

    init {
        AppMethodBeat.i(3259)
        // With a null context no spinner is added.
        context?.let {
            val progressBar = PTRefreshProgressBar(it)
            val layoutParams = RelativeLayout.LayoutParams(40.toIntValue(), 40.toIntValue())
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            progressBar.layoutParams = layoutParams

            addView(progressBar)
        }
        AppMethodBeat.o(3259)
    }

    /**
     * Ignores the flag and always answers false; the footer keeps no no-more-data state.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean = false

}
