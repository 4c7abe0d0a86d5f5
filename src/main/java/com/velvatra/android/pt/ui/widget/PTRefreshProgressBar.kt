/*
 * Indeterminate progress bar whose spinner drawable comes from the refresh_progress resource, set
 * before isIndeterminate is turned on; BxRefreshFooter places one in its centre.
 */
package com.velvatra.android.pt.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import app.dialog.DrawableIds
import com.bx.calmelor.trace.core.AppMethodBeat
import ui.util.getDrawableCompat

class PTRefreshProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        AppMethodBeat.i(3480)
        indeterminateDrawable = getDrawableCompat(DrawableIds.refresh_progress)
        isIndeterminate = true
        AppMethodBeat.o(3480)
    }
}
