/*
 * Forwards scroll-state changes to a LuxIndicator. It also holds an optional ValueAnimator whose
 * end listener reports TabState.IDLE to the indicator and then clears the stored animator.
 */
package app.lux.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import app.tab.TabState
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.component.indicator.LuxIndicator

class IndicatorAnimator(private val mLuxIndicator: LuxIndicator) {
    private val interpolator = AccelerateDecelerateInterpolator()

    private var animator: ValueAnimator? = null

    private val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            AppMethodBeat.i(22382);
            // The indicator is told it is idle before the animator reference is dropped.
            setState(TabState.IDLE)
            animator = null
            AppMethodBeat.o(22382);
        }
    }

    fun setState(state: Int) {
        AppMethodBeat.i(22390);
        // Passes the state straight through unchanged; the end listener uses this path to send
        // TabState.IDLE.
        mLuxIndicator.onPageScrollStateChanged(state)
        AppMethodBeat.o(22390);
    }
}
