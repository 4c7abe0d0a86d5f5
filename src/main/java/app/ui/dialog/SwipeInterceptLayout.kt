/*
 * Container that consumes touch events only while its bound SwipeLayout is fully closed. It
 * inherits the parent-interception handling from InterceptFrameLayout.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 滑动拦截容器。
 *
 * 绑定的 SwipeLayout 处于关闭状态时由自身消费触摸事件。
 */
class SwipeInterceptLayout(context: Context) : InterceptFrameLayout(context) {
    private var layout: SwipeLayout? = null

    /** 绑定用于判断开关状态的 SwipeLayout。 */
    fun setLayout(layout: SwipeLayout?) {
        this.layout = layout
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        AppMethodBeat.i(3416)
        // Returning false when no layout is bound, or when it is open, leaves the event unhandled
        // by this view so it goes back up the hierarchy.
        val result = this.layout != null && this.layout!!.isFullyClosed
        AppMethodBeat.o(3416)
        return result
    }

    init {
        AppMethodBeat.i(3417)
        AppMethodBeat.o(3417)
    }
}
