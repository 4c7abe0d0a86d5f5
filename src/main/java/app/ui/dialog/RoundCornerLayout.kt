/*
 * List-item container for a swipeable row. It switches between a rounded and a plain background,
 * and clips its drawing to rounded corners when round. While the bound SwipeLayout is open, it
 * intercepts every touch, so children get none. A click on the container then resets the layout.
 * onMeasure caches the size that onDraw needs for clipping.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import app.dialog.ColorRes2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.utils.LuxShapeBuilder
import ui.util.getColorCompat
import ui.util.toFloatValue

/**
 * 可切换圆角背景与裁切的列表项容器。
 *
 * 绑定的 SwipeLayout 展开时拦截触摸事件，点击时将其复位。
 */
class RoundCornerLayout(context: Context) : InterceptFrameLayout(context) {
    /**
     * Can be null; with no layout bound, touches are never intercepted and clicks do nothing.
     */
    private var layout: SwipeLayout? = null
    private var round = false
    private var width: Int = 0
    private var height: Int = 0

    /**
     * 切换圆角背景与裁切状态。
     */
    fun setRound(round: Boolean) {
        AppMethodBeat.i(3467)
        // Returns early when the state is unchanged, so no drawable is rebuilt and no redraw is
        // requested.
        if (round != this.round) {
            this.round = round
            val drawable: Drawable = if (round) {
                LuxShapeBuilder().run {
                    setCornerRadius(255, 30F.toFloatValue())
                    setSolidColor(getColorCompat(ColorRes2.itemBackground))
                    build()
                }
            } else {
                ColorDrawable(getColorCompat(ColorRes2.itemBackground))
            }
            background = drawable
            invalidate()
        }
        AppMethodBeat.o(3467)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(3471)
        // Taking the gesture here sends the click to this view's own listener instead of to child
        // views.
        val result = this.layout != null && this.layout!!.isOpen
        AppMethodBeat.o(3471)
        return result
    }

    /**
     * 绑定当前列表项对应的 SwipeLayout 容器。
     */
    fun setLayout(layout: SwipeLayout?) {
        this.layout = layout
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        AppMethodBeat.i(3469)
        // Clips only when round and after a measure pass has produced a positive size.
        if (round && canvas != null && width > 0 && height > 0) {
            val path = Path()
            path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), 30F.toFloatValue(), 30F.toFloatValue(), Path.Direction.CCW)
            canvas.clipPath(path)
        }

        super.onDraw(canvas)
        AppMethodBeat.o(3469)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        AppMethodBeat.i(3468)
        //重写为了保留宽高
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Caches the measured size for clipping in onDraw.
        width = measuredWidth
        height = measuredHeight
        setMeasuredDimension(width, height)
        AppMethodBeat.o(3468)
    }

    init {
        AppMethodBeat.i(3474)
        setOnClickListener {
            // A click while the layout is closed is consumed without effect.
            if (layout?.isOpen == true) {
                layout?.reset()
            }
        }
        AppMethodBeat.o(3474)
    }
}
