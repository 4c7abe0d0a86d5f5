/*
 * Draws a thin divider. It uses the shared line colour as its background unless one is already
 * set, and it measures itself 0.5dp tall whenever the parent does not fix the height.
 */
package com.velvatra.lux.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bx.calmelor.trace.core.AppMethodBeat
import app.indicator.ColorDimenRes
import app.util4.ResourceUtils
import ui.util.ScreenUtils

/**
 * Description: 分割线
 */
class LuxLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        AppMethodBeat.i(26820)
        // A background given in XML is applied by the View constructor, so it is non-null here and
        // is kept.
        if (background == null) {
            setBackgroundColor(ResourceUtils.getColor(ColorDimenRes.lineColor))
        }
        AppMethodBeat.o(26820)
    }

    @SuppressLint("SwitchIntDef")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(26819)
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            // wrap_content arrives as AT_MOST and is replaced by an exact 0.5dp. An EXACTLY height
            // such as 1dp passes through unchanged.
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> {
                val exactlySpec = MeasureSpec.makeMeasureSpec(
                    ScreenUtils.dp2px(0.5f),
                    MeasureSpec.EXACTLY
                )
                super.onMeasure(widthMeasureSpec, exactlySpec)
            }
            else -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
        AppMethodBeat.o(26819)
    }
}
