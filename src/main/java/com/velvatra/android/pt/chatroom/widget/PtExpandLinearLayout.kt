/*
 * A LinearLayout that grows from height 0 to its measured height, animating the mHeight property
 * over 250 ms.
 */
package com.velvatra.android.pt.chatroom.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.bx.calmelor.trace.core.AppMethodBeat

class PtExpandLinearLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {
    /**
     * ObjectAnimator reaches this property through the generated setMHeight setter. Layout params
     * must already exist, because each value is written into them.
     */
    var mHeight = 0
        set(value) {
            AppMethodBeat.i(27543)
            field = value
            getLayoutParams().height = value
            requestLayout()
            AppMethodBeat.o(27543)
        }
    var expandAnimator: ObjectAnimator? = null

    init {
        AppMethodBeat.i(27545)
        AppMethodBeat.o(27545)
    }

    fun expand() {
        AppMethodBeat.i(27544)
        if (expandAnimator == null) {
            // The target height is taken from the first call only; later calls reuse the animator.
            // A call made while it is running does nothing.
            expandAnimator = ObjectAnimator.ofInt(this, "mHeight", *intArrayOf(0, getMeasuredHeight()))
        }
        val animator = expandAnimator
        if (animator != null && !animator.isRunning) {
            val objectAnimator = expandAnimator
            if (objectAnimator != null) {
                val duration = objectAnimator.setDuration(250)
                if (duration != null) {
                    duration.start()
                }
            }
        }
        AppMethodBeat.o(27544)
    }
}
