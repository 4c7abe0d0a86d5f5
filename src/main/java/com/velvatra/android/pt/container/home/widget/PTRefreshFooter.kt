/*
 * Builds a load-more footer for the refresh layout entirely in code: a full-width row, centered
 * and 40 units tall after toIntValue, holding an indeterminate progress bar followed by a loading
 * label. When the context is null, no child views are created. setNoMoreData returns true and
 * stores nothing, so the footer keeps no separate no-more-data state.
 */
package com.velvatra.android.pt.container.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.theme2.ColorIds
import app.theme2.DrawableIds
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.refresh.layout.internal.InternalAbstract
import androidx.core.content.res.ResourcesCompat
import refresh.RefreshFooter
import ui.util.getColorCompat
import ui.util.toIntValue

class PTRefreshFooter @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(
    context, attrs, defStyleAttr
), RefreshFooter {

    init {
        AppMethodBeat.i(23882);
        if (context != null) {
            val progressBar = ProgressBar(context)
            val drawable = ResourcesCompat.getDrawable(context.resources, DrawableIds.loadingProgress, null)
            // If the drawable cannot be loaded, the progress bar keeps its default indeterminate
            // look.
            if (drawable != null) {
                drawable.setBounds(1, 1, 16, 16)
                progressBar.indeterminateDrawable = drawable
                progressBar.isIndeterminate = true
            }
            val linearLayout = LinearLayout(context)
            // Height is 40 converted by toIntValue; width fills the parent.
            linearLayout.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 40.toIntValue())
            linearLayout.gravity = Gravity.CENTER
            linearLayout.addView(progressBar)

            val textView = TextView(context)
            textView.text = "加载中"
            textView.setTextColor(getColorCompat(ColorIds.loadingText))
            textView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Keeps the label 5 units, after toIntValue, away from the spinner.
                marginStart = 5.toIntValue()
            }
            linearLayout.addView(textView)
            addView(linearLayout)
        }
        AppMethodBeat.o(23882);
    }

    /**
     * Reports success without recording the flag, so the footer looks the same either way.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return true
    }

}
