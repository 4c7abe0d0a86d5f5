/*
 * A RecyclerView that treats an exact height as an upper limit, so it can be shorter than its
 * parent offers when its content is short.
 */
package com.velvatra.android.pt.container.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.bx.calmelor.trace.core.AppMethodBeat

class WrapRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(23919);
        // For example, EXACTLY 800 becomes AT_MOST 800, while AT_MOST and UNSPECIFIED specs pass
        // through unchanged.
        super.onMeasure(widthMeasureSpec, if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        })
        AppMethodBeat.o(23919);
    }
}
