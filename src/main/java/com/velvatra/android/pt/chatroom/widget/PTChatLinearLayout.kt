/*
 * Caps a LinearLayout's measured width at maxWidth by measuring twice when the first pass comes
 * out too wide.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bx.calmelor.trace.core.AppMethodBeat
import ui.util.ScreenUtils
import util.toIntValue

/**
 * 测量宽度不超过 [maxWidth] 的 LinearLayout
 */
class PTChatLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Computed once, when the class loads, from the screen width minus 64 and 48 converted by
     * toIntValue.
     */
    companion object {
        /**
         * 测量宽度的上限
         */
        val maxWidth = ScreenUtils.getScreenWidth() -
                64.toIntValue() - 48.toIntValue()
    }

    init {
        AppMethodBeat.i(27499)
        AppMethodBeat.o(27499)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(27498)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredWidth > maxWidth) {
            // The second pass uses AT_MOST, so the layout may end up narrower than maxWidth but
            // never wider.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    heightMeasureSpec
            )
        }
        AppMethodBeat.o(27498)
    }
}
