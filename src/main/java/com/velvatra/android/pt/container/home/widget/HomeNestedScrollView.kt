/*
 * Coordinates an outer vertical scroll container with up to two lists inside its single child, so
 * that a drag first moves the container until the dragged list's top lines up with the viewport
 * top, and only then lets the list scroll. Inflation records the lists. Each measure pass writes
 * the available height into a tag on the child, which MeasureNestedViewGroup reads to size its
 * sections. Upward fling distance left over from one list is passed on to the other recorded list.
 */
package com.velvatra.android.pt.container.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.theme2.ResId
import com.bx.calmelor.trace.core.AppMethodBeat
import androidx.core.math.MathUtils
import kotlin.math.abs

class HomeNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {



    /**
     * Up to two RecyclerViews in child order, filled once in onFinishInflate and read in
     * onNestedScroll to find the list to pass a fling to.
     */
    private val recyclerViews : MutableList<View>

    init {
        AppMethodBeat.i(23711);
        recyclerViews = mutableListOf()
        AppMethodBeat.o(23711);
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        AppMethodBeat.i(23707);
        // The pre-scroll interception below only applies while the parent has no vertical
        // translation; otherwise the default nested handling runs.
        val headView = parent as ViewGroup
        // Scroll this view first until the target's top edge reaches the current scroll position
        if (headView.translationY == 0F) {
            if (dy > 0) {
                if (target.top > scrollY) {
                    if (canScrollVertically(1)) {
                        // Takes only the gap between the list's top and the current scroll, e.g.
                        // dy=50, target.top=300, scrollY=280 consumes 20 and the list receives the
                        // other 30.
                        consumed[1] = MathUtils.clamp(dy, 0, target.top - scrollY)
                        scrollBy(0, consumed[1])
                        AppMethodBeat.o(23707);
                        return;
                    }
                }
            } else if (target.top < scrollY) {
                if (canScrollVertically(-1)) {
                    // Mirror case for upward drags, e.g. dy=-50, scrollY=320, target.top=300 gives
                    // consumed -20.
                    consumed[1] = -MathUtils.clamp(abs(dy), 0, scrollY - target.top)
                    scrollBy(0, consumed[1])
                    AppMethodBeat.o(23707);
                    return
                }
            }
        }

        super.onNestedPreScroll(target, dx, dy, consumed, type)
        AppMethodBeat.o(23707);
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        // Pre-fling is never offered to nested scrolling parents
        return false
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int,
                                dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray) {
        AppMethodBeat.i(23710);
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed)
        // Hand the remaining upward fling to the first list that is not the target
        if(type == ViewCompat.TYPE_NON_TOUCH && dyUnconsumed < 0) {
            // After super, consumed[1] holds what this container itself absorbed, so the other
            // list gets the remainder, e.g. dyUnconsumed=-40 with consumed[1]=-15 scrolls it by
            // -25.
            recyclerViews.firstOrNull { it != target }?.let {
                it.scrollBy(0, dyUnconsumed - consumed[1])
            }
        }
        AppMethodBeat.o(23710);
    }

    override fun onFinishInflate() {
        AppMethodBeat.i(23701);
        super.onFinishInflate()
        // Only direct RecyclerView children of the first child are collected, and collection stops
        // adding after two.
        val parent = getChildAt(0) as ViewGroup
        for (index in 0 until parent.childCount) {
            parent.getChildAt(index).let { child ->
                if(child is RecyclerView && recyclerViews.size < 2) {
                    recyclerViews.add(child)
                }
            }
        }
        AppMethodBeat.o(23701);
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(23704);
        // The tag is set before super.onMeasure so the child's own onMeasure reads this pass's
        // height; under an UNSPECIFIED spec the size can be 0, which the reader ignores.
        getChildAt(0).setTag(ResId.scrollViewHeight, MeasureSpec.getSize(heightMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        AppMethodBeat.o(23704);
    }
}
