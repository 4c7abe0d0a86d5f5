/*
 * Makes its children tagged "match" at least as tall as the height stored in its
 * ResId.scrollViewHeight tag by the enclosing HomeNestedScrollView, so those sections can fill the
 * viewport. The matching children are collected once at inflation, and each measure pass rereads
 * the tag.
 */
package com.velvatra.android.pt.container.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.theme2.ResId
import com.bx.calmelor.trace.core.AppMethodBeat

class MeasureNestedViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val matchViews : MutableList<View>

    init {
        AppMethodBeat.i(23765);
        matchViews = mutableListOf()
        AppMethodBeat.o(23765);
    }

    /**
     * The block runs only for a positive Int tag; a missing tag, a non-Int value or zero skips it.
     */
    fun runWithTagHeight(block: (Int) -> Unit) {
        AppMethodBeat.i(23763);
        (getTag(ResId.scrollViewHeight) as? Int)?.let { tagHeight ->
            if (tagHeight > 0) {
                block(tagHeight)
            }
        }
        AppMethodBeat.o(23763);
    }

    override fun onFinishInflate() {
        AppMethodBeat.i(23760);
        super.onFinishInflate()
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            if (child.tag == "match") {
                matchViews.add(child)
            }
        }
        AppMethodBeat.o(23760);
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(23761);
        runWithTagHeight { tagHeight ->

            for (matchView in matchViews) {
                // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are negative, so such children always
                // count as shorter and get a fixed height; once raised, later passes find them
                // equal and skip them. Each pass raises at most one child.
                if (matchView.layoutParams.height < tagHeight) {
                    matchView.layoutParams.height = tagHeight
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tagHeight, MeasureSpec.AT_MOST))
                    return@runWithTagHeight
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        AppMethodBeat.o(23761);
    }
}
