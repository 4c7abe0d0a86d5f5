/*
 * Coordinates touch handling with the nearest SwipeLayout ancestor. On each ACTION_DOWN it blocks
 * that ancestor from intercepting. It then judges the first move past the touch slop. A mainly
 * horizontal move releases the ancestor so it can take over the swipe. A mainly vertical move only
 * locks the direction and keeps the block for the rest of the gesture.
 */
package app.ui.dialog

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import com.bx.calmelor.trace.core.AppMethodBeat
import kotlin.math.abs

/**
 * 带手势拦截辅助逻辑的轻量容器。
 *
 * 按下时请求最近的 SwipeLayout 父容器不拦截触摸事件，
 * 横向滑动超过阈值后再允许其拦截；纵向滑动只锁定方向。
 */
open class InterceptFrameLayout(context: Context) : FrameLayout(context) {
    /**
     * Holds a placeholder value until init replaces it with the system's scaled touch slop.
     */
    private var touchSlop = 10

    private var downX = 0F
    private var downY = 0F
    private var directionLocked = false
    private var targetView: View? = null

    /**
     * A null parent makes this a no-op, so views without a SwipeLayout ancestor are unaffected.
     */
    private fun requestDisallow(parent: ViewParent?, disallow: Boolean) {
        AppMethodBeat.i(3376)
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow)
        }
        AppMethodBeat.o(3376)
    }

    /** 返回绑定的目标视图。 */
    fun getTargetView(): View? {
        return this.targetView
    }

    /** 查找最近的 SwipeLayout 父容器。 */
    private fun findScrollParent(): ViewParent? {
        AppMethodBeat.i(3377)
        var parent = this.getParent()
        // Returns null when no ancestor is a SwipeLayout.
        while (parent != null && parent !is SwipeLayout) {
            parent = parent.getParent()
        }
        AppMethodBeat.o(3377)
        return parent
    }

    /** 设置目标视图。 */
    fun setTargetView(targetView: View?) {
        this.targetView = targetView
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(3375)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                requestDisallow(this.findScrollParent(), true)
                // Resetting the lock here means each gesture is judged afresh.
                directionLocked = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx: Float = abs(ev.x - downX)
                val dy: Float = abs(ev.y - downY)
                // Example with slop 10: down at (0,0) and a move to (20,5) releases the parent. A
                // move to (3,15) only locks the direction. After locking, later moves are ignored
                // until the next ACTION_DOWN.
                if (!directionLocked && dx > touchSlop && dx > dy) {
                    requestDisallow(this.findScrollParent(), false)
                    directionLocked = true
                } else if (!directionLocked && dy > touchSlop && dy > dx) {
                    directionLocked = true
                }
            }

            else -> {}
        }

        // Every event still goes to the normal dispatch, and that result is returned.
        val result = super.dispatchTouchEvent(ev)
        AppMethodBeat.o(3375)
        return result
    }

    init {
        AppMethodBeat.i(3379)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        AppMethodBeat.o(3379)
    }
}
