/*
 * Hosts a content view that the user can drag sideways to uncover a left or a right menu view
 * underneath, using a ViewDragHelper built on first use. Touches go from onInterceptTouchEvent and
 * onTouchEvent into the helper, which calls DragCallback to clamp the content's x, update
 * dragProgress, fade the content and pick the resting spot on release. Settling is driven frame by
 * frame through computeScroll. The open and closed flags, the side and the listener notifications
 * are shared state, settled when the helper returns to idle. The menu and content views and the
 * max drag distances should be set before the first touch or show/dismiss call, because the lazy
 * helper reads them once when it is built.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.bx.calmelor.trace.core.AppMethodBeat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import ui.util.px

/**
 * 左滑页
 *
 */
class SwipeLayout(context: Context) : FrameLayout(context), PopupHost {
    /**
     * Built on first access, so it also runs the one-time setup: it picks the starting side, reads
     * the platform fling threshold and chooses the edge-tracking flag from which menus exist.
     */
    private val dragHelper by lazy {
        AppMethodBeat.i(4192)
        val dragHelper = ViewDragHelper.create(this, DragCallback())
        // With no left view this switches to right mode and swaps menu visibility; with a left
        // view, isLeft is already true, so visibility is left as it is.
        setLeftOpen(leftView != null) // 根据是否有左菜单视图默认显示左或右菜单
        val viewConfiguration = ViewConfiguration.get(context)
        minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity.toFloat() // 配置(最小)触发快速滑动的速度，当静止释放时的速度达到此值时，会触发2个状态的切换
        // Both menus pass 0, only a right menu passes 2, and a left menu alone or no menu passes
        // 1.
        if (leftView != null && rightView != null) {
            dragHelper.setEdgeTrackingEnabled(0)
        } else if (rightView != null) {
            dragHelper.setEdgeTrackingEnabled(2)
        } else {
            dragHelper.setEdgeTrackingEnabled(1)
        }
        AppMethodBeat.o(4192)
        dragHelper
    }
    /**
     * Stays 0 until dragHelper is first touched, so every release before then counts as a fling.
     */
    private var minFlingVelocity = 0f // 被认为快速滑动的速度阈值
    /**
     * Set as |content left| / maxDrag in onViewPositionChanged; 0 means the content sits at offset
     * zero.
     */
    private var dragProgress = 0f // 拖动进度
    private var dragOffset = 0 // 相对偏移
    private var lastState = 0 // 上一次拖动状态
    /**
     * Updated only when the helper returns to idle and in settleTo, not on every move, so it
     * describes the last finished state.
     */
    private var isClosed = true // 是否完全关闭，不包含正在初始化的动画
    private var isLeft = true // 是否为左出菜单模式
    /**
     * Set on each ACTION_DOWN so that the first following ACTION_MOVE is fed to the helper as a
     * fresh down.
     */
    private var needsReset = true // 事件拦截的操作时重置
    private var leftMaxDrag = 270f.px // 往左出足够完全显示交互内容
    private var rightMaxDrag = 270f.px
    private var leftView: View? = null // 左菜单视图
    private var rightView: View? = null // 右菜单视图
    private var contentView: RoundCornerLayout? = null // 内容视图
    private var listener: LayoutCallback? = null // 打开和关闭事件发生时的监听器

    /**
     * 菜单最大回弹距离
     */
    private val maxDrag get() = if (isLeft) leftMaxDrag else rightMaxDrag

    /**
     * Turns progress back into an x offset: left mode is positive and right mode negative, e.g.
     * 0.5 × 540 gives 270 or -270.
     */
    private fun computeLayoutLeft(isLeft: Boolean, dragProgress: Float, maxDrag: Int): Int {
        return (if (isLeft) dragProgress * maxDrag else -(dragProgress * maxDrag)).toInt()
    }

    /**
     * 松手后的停靠位置：进度过半则完全展开，否则恢复
     */
    private fun computeStopPosition(isLeft: Boolean, dragProgress: Float, maxDrag: Int): Int {
        // Progress must be strictly above half, so 0.5 snaps back to 0, while 0.6 goes to maxDrag
        // in left mode or -maxDrag in right mode.
        if (isLeft) {
            if (dragProgress > 0.5f) return maxDrag
        } else if (dragProgress > 0.5f) {
            return -maxDrag
        }
        return 0
    }

    /**
     * Changes visibility only when the side actually flips, so exactly one menu is VISIBLE behind
     * the content.
     */
    private fun setLeftOpen(newSlide: Boolean) {
        AppMethodBeat.i(4230)
        if (newSlide != isLeft) {
            isLeft = newSlide
            setViewVisibility(leftView, isLeft)
            setViewVisibility(rightView, !isLeft)
        }
        AppMethodBeat.o(4230)
    }

    /**
     * Both flags mirror isClosed, so they lag behind a drag in progress until it settles.
     */
    val isFullyClosed: Boolean
        get() = isClosed

    val isOpen: Boolean
        get() = !isClosed

    fun getContentView(): RoundCornerLayout? {
        return contentView
    }

    fun setLeftView(leftView: View?) {
        this.leftView = leftView
    }

    fun setRightView(rightView: View?) {
        this.rightView = rightView
    }

    fun setLeftMaxDrag(leftMaxDrag: Int) {
        this.leftMaxDrag = leftMaxDrag
    }

    fun setRightMaxDrag(rightMaxDrag: Int) {
        this.rightMaxDrag = rightMaxDrag
    }

    fun setContentView(contentView: RoundCornerLayout?) {
        this.contentView = contentView
    }

    fun getLeftView() = leftView

    fun getListener() = listener

    fun getRightView() = rightView

    /**
     * Switches only between GONE and VISIBLE; a view that is INVISIBLE is left untouched.
     */
    private fun setViewVisibility(view: View?, visibility: Boolean) {
        AppMethodBeat.i(4232)
        if (view != null) {
            if ((view.visibility == View.GONE) && visibility) {
                view.visibility = View.VISIBLE // 如果之前处于隐藏状态，则显示
            } else if ((view.visibility == View.VISIBLE) && (!visibility)) {
                view.visibility = View.GONE // 如果之前处于可见状态，则隐藏
            }
        }
        AppMethodBeat.o(4232)
    }

    /**
     * contentView is assigned to an InterceptFrameLayout, so its target view fades linearly from
     * alpha 1 at progress 0 down to 0.5 at progress 1.
     */
    private fun setContentAlpha(dragProgress: Float) {
        AppMethodBeat.i(4236)
        val interceptFrameLayout: InterceptFrameLayout? = contentView
        interceptFrameLayout?.getTargetView()?.alpha = 1 - 0.5f * dragProgress // 调整内容视图的透明度
        AppMethodBeat.o(4236)
    }

    /**
     * newDragProgress is passed through computeStopPosition, so 1f slides to ±maxDrag on the
     * current side and 0f slides back to 0.
     */
    private fun settleTo(newDragProgress: Float) {
        AppMethodBeat.i(4225)
        val localView = contentView
        if (localView != null) {
            isClosed = dragProgress == 0f
            val settleDstLeft = computeStopPosition(isLeft, newDragProgress, maxDrag)
            // smoothSlideViewTo returns true only when movement is needed; the posted frame then
            // keeps computeScroll stepping the animation.
            val settling = dragHelper.smoothSlideViewTo(localView, settleDstLeft, localView.top)
            if (settling) {
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
        AppMethodBeat.o(4225)
    }

    /**
     * Returns whichever menu view matches the requested side, possibly null.
     */
    override fun obtainView(isLeft: Boolean): View? {
        return if (isLeft) leftView else rightView
    }

    /**
     * Opens the left menu, but only when a left view exists and the layout is closed; otherwise
     * nothing moves.
     */
    override fun dismiss() {
        AppMethodBeat.i(4215)
        leftView?.run {
            if (isClosed) { // 关闭后执行弹出动画
                setLeftOpen(true)
                settleTo(1f)
            }
            AppMethodBeat.o(4215)
            return
        }
        AppMethodBeat.o(4215)
    }

    /**
     * Mirror of dismiss for the right menu: it switches to right mode and slides the content to
     * -maxDrag.
     */
    override fun show() {
        AppMethodBeat.i(4217)
        rightView?.run {
            if (isClosed) { // 关闭后执行弹出动画
                setLeftOpen(false)
                settleTo(1f)
            }
            AppMethodBeat.o(4217)
            return
        }
        AppMethodBeat.o(4217)
    }

    /**
     * Advances any settle started by smoothSlideViewTo or settleCapturedViewAt, asking for another
     * frame while the content is still moving.
     */
    override fun computeScroll() {
        AppMethodBeat.i(4214)
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
        AppMethodBeat.o(4214)
    }

    override fun setListener(callback: LayoutCallback?) {
        listener = callback
    }

    /**
     * Slides back to offset 0 only when the layout is not already closed.
     */
    override fun reset() {
        AppMethodBeat.i(4219)
        if (!isClosed) {
            settleTo(0f) // 关闭
        }
        AppMethodBeat.o(4219)
    }

    /**
     * True only when open on the left side.
     */
    override val isVisible: Boolean get() {
        AppMethodBeat.i(4222)
        val result = isOpen && isLeft
        AppMethodBeat.o(4222)
        return result
    }

    /**
     * True only when open on the right side.
     */
    override val isAnimating: Boolean get() {
        AppMethodBeat.i(4223)
        val result = isOpen && !isLeft
        AppMethodBeat.o(4223)
        return result
    }

    /**
     * 将需要处理的事件拦截到[onTouchEvent]中，以便把事件消费
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        AppMethodBeat.i(4208)
        // The helper is still asked on every event so it keeps its own tracking, but for
        // ACTION_DOWN its answer is replaced below.
        var result = dragHelper.shouldInterceptTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> { // 按下事件时检查当前是否为静止阶段
                needsReset = true // 需要重置
                // A down is intercepted only while progress is strictly between 0 and 1, i.e.
                // mid-drag or mid-settle; at rest, the down reaches the children.
                result = dragProgress != 0f && dragProgress != 1f // 在运动阶段时拦截事件
            }
            MotionEvent.ACTION_MOVE -> {
                if (needsReset) {
                    needsReset = false
                    // The rewrite happens after shouldInterceptTouchEvent already saw this event
                    // as a move; the helper then starts a drag from the current finger position.
                    ev.action = MotionEvent.ACTION_DOWN // 修改事件类型为按下，让拖动辅助类开始跟踪
                    dragHelper.processTouchEvent(ev) // 投递
                }
            }
        }
        AppMethodBeat.o(4208)
        return result
    }

    /**
     * 构建时会走改方法，但是drag操作并不在此
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        AppMethodBeat.i(4211)
        // Keeps the content at its dragged offset across relayouts, while every other child fills
        // the whole frame.
        val childCount = childCount
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if (childAt == contentView) {
                // Example: in right mode with progress 1 and maxDrag 270, the content is laid out
                // from -270 to width - 270.
                val layoutLeft = computeLayoutLeft(isLeft, dragProgress, maxDrag)
                childAt.layout(layoutLeft, 0, right - left + layoutLeft, bottom - top)
            } else {
                childAt.layout(0, 0, right - left, bottom - top)
            }
        }
        AppMethodBeat.o(4211)
    }

    /**
     * 触摸事件，拦截掉事件之后会走进此处的onTouchEvent方法
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Exceptions thrown by the helper are printed and ignored, so a bad event does not end the
        // gesture.
        AppMethodBeat.i(4210)
        try {
            dragHelper.processTouchEvent(event) // 投递事件
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(4210)
        // Always consuming keeps the rest of an intercepted gesture coming to this layout.
        return true
    }

    /**
     * Translates helper callbacks into content offset, progress, alpha, rounding and listener
     * calls for the enclosing layout.
     */
    inner class DragCallback : ViewDragHelper.Callback() {
        /**
         * Snapshots of isOpen and isLeft taken when a drag or settle leaves idle, reported when it
         * comes back to idle.
         */
        private var wasOpen = false
        private var wasLeft = true

        /**
         * 1.返回true，表示当前的子视图[child]要跟随拖动，返回false，表示当前的子视图[child]不要跟随拖动
         * 2.它并不表示当前视图是否能响应外界拖动事件，响应而由返回true来实现的
         * 3.在此并没有捕获拖动[child]当前所在的手指，后面会做
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            AppMethodBeat.i(4169)
            val localContentView = contentView
            // Touching any child other than the content redirects the capture to the content for
            // the same pointer; with no content view set, the touched child itself is captured.
            if (localContentView != null && child != localContentView) {
                dragHelper.captureChildView(localContentView, pointerId) // 捕获内容视图，此处使用捕获时手指的ID（传入指定对象才会跟随手指[pointerId]）
                AppMethodBeat.o(4169)
                return false // 返回false，表示不跟随手指当前[pointerId]拖动，但此时捕获的contentView[localContentView]要跟手指拖动
            }
            AppMethodBeat.o(4169)
            return true
        }

        /**
         * 被拖动的内容视图的水平拖动范围，其他子视图返回0
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            AppMethodBeat.i(4178)
            // A nonzero range only for the content view lets the helper treat horizontal moves on
            // it as drags.
            val range = if (child == contentView) maxDrag else 0
            AppMethodBeat.o(4178)
            return range
        }

        /**
         * 限制内容视图的水平位置，用户触摸时或者在动画过程中会持续回调
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            AppMethodBeat.i(4180)
            // Example: with only a right menu, left = 40 becomes 0; with maxDrag 270, left = -400
            // becomes -270.
            val result = clampDrag(left, maxDrag) // 限制被拖动的视图的x坐标范围在[-maxDrag, maxDrag]
            AppMethodBeat.o(4180)
            return result
        }

        /**
         * 1.状态改变时回调，[lastState]用于记住上一个状态
         * 2.在静止状态(0)时，代表当前动画是结束状态，恢复是否展开的标记
         * 3.联立[j]和[k]即可知道内容视图滚动的时机
         */
        override fun onViewDragStateChanged(state: Int) {
            AppMethodBeat.i(4176)
            // Leaving idle: the side and open state are recorded before any position change can
            // alter them.
            if (lastState == 0 && state != 0) { // 从静止状态变到非静止状态
                wasOpen = isOpen
                wasLeft = isLeft
                listener?.onReset()
            } else if (lastState != 0 && state == 0) { // 从非静止状态变到静止状态
                // Back at idle, isClosed is recomputed from the final progress, so the listener
                // sees old open, new open and old side.
                isClosed = dragProgress == 0f
                listener?.onStateChanged(wasOpen, isOpen, wasLeft)
                // 关闭后移除圆角
                if (isClosed) contentView?.setRound(false)
            }
            lastState = state
            AppMethodBeat.o(4176)
        }

        /**
         * 1.时机，被移动的子视图的坐标改变之后，就会回调到这里
         */
        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            AppMethodBeat.i(4171)
            // The side follows the sign of the offset, so crossing zero flips the mode and swaps
            // which menu is shown.
            setLeftOpen(left >= 0)
            val dragOffset = abs(left)
            // Rounding is switched on only when the offset first passes 10 px; it is turned off
            // again at idle once closed.
            if (dragOffset > 10 && this@SwipeLayout.dragOffset <= 10) contentView?.setRound(true) // 启动时移动视图添加圆角
            // Example: left = -135 with maxDrag 270 gives progress 0.5, so the content alpha
            // becomes 0.75.
            dragProgress = computeDragProgress(left, maxDrag)
            this@SwipeLayout.dragOffset = dragOffset // 重新计算偏移量
            setContentAlpha(dragProgress)
            this@SwipeLayout.invalidate()
            AppMethodBeat.o(4171)
        }

        /**
         * 回调时机，在手指离开屏幕或者是获取Touch事件出错[ACTION_OUTSIDE]或[ACTION_CANCEL]
         *
         * @param releasedChild 手指抬起时一动的子试图
         * @param xVel x轴滑动的均速
         * @param yVel y轴滑动的均速
         */
        override fun onViewReleased(releasedChild: View, xVel: Float, yVel: Float) {
            AppMethodBeat.i(4175)
            // Slow releases snap by distance past half; releases at or above the fling threshold
            // snap by direction.
            val stopLeft = when {
                abs(xVel) < minFlingVelocity -> computeStopPosition(isLeft, dragProgress, maxDrag)
                else -> computeFlingStop(isLeft, xVel, maxDrag)
            }
            // The helper animates from here through computeScroll; the final y falls back to 0
            // with no content view.
            dragHelper.settleCapturedViewAt(stopLeft, contentView?.top ?: 0)
            this@SwipeLayout.invalidate() // 强制重绘
            AppMethodBeat.o(4175)
        }

        private fun clampDrag(left: Int, maxDrag: Int): Int {
            AppMethodBeat.i(4185)
            // A direction without a menu pins the content at 0; otherwise the offset is kept
            // within -maxDrag to maxDrag.
            if ((leftView == null && left > 0) || (rightView == null && left < 0)) {
                AppMethodBeat.o(4185)
                return 0
            } else if (left < -maxDrag) {
                AppMethodBeat.o(4185)
                return -maxDrag
            } else if (left > maxDrag) {
                AppMethodBeat.o(4185)
                return maxDrag
            }
            AppMethodBeat.o(4185)
            return left
        }

        private fun computeDragProgress(viewLeft: Int, maxDrag: Int): Float {
            AppMethodBeat.i(4183)
            // A zero max drag yields progress 0 rather than dividing by zero.
            if (maxDrag == 0) {
                AppMethodBeat.o(4183)
                return 0f
            }
            val progress = abs(viewLeft).toFloat() / maxDrag
            AppMethodBeat.o(4183)
            return progress
        }

        private fun computeFlingStop(isLeft: Boolean, flingVelocity: Float, maxDrag: Int): Int {
            // In left mode, a rightward fling opens and any other fling closes; in right mode, a
            // leftward or zero-velocity fling opens to -maxDrag.
            if (isLeft) {
                if (flingVelocity > 0) return maxDrag // 向右快滑，则松手后完全展现左菜单
            } else {
                if (flingVelocity > 0) return 0 // 向右快滑，则松手后恢复
                else return -maxDrag // 向左快滑，则松手后完全展现右菜单
            }
            return 0 // 其他情况恢复
        }
    }
}
