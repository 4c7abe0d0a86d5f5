/*
 * Refresh header that grows one ImageView as the user pulls and then swaps in a frame animation.
 * onMoving turns the pull into a scale and, through frameIndex and setImageView, one of thirteen
 * frame drawables. onStartAnimator plays the animation drawable, and onFinish stops it and shows
 * the finish drawable. With a null constructor context, imageView and animationDrawable stay null,
 * and other methods reach them only through safe calls.
 */
package com.velvatra.android.pt.ui.refresh

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import app.dialog.DrawableIds
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.refresh.layout.internal.InternalAbstract
import androidx.core.content.ContextCompat
import refresh.RefreshHeader
import refresh.RefreshLayout
import ui.util.toIntValue

open class BxRefreshHeader @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {

    var imageView: ImageView? = null
    var animationDrawable: AnimationDrawable? = null

    /**
     * The !! on this in setImageView runs only when imageView exists, and initImageViews creates
     * imageView only for a non-null context.
     */
    var hostContext = context


    /**
     * 开始放大的缩放因子
     */
    private val dragStart = 0.3f

    /**
     * 最小放大因子
     */
    private val minScale = 0.3f

    /**
     * 图片帧的 资源
     */
    private val imageResIds = intArrayOf(
        DrawableIds.refresh_frame_1,
        DrawableIds.refresh_frame_2,
        DrawableIds.refresh_frame_3,
        DrawableIds.refresh_frame_4,
        DrawableIds.refresh_frame_5,
        DrawableIds.refresh_frame_6,
        DrawableIds.refresh_frame_7,
        DrawableIds.refresh_frame_8,
        DrawableIds.refresh_frame_9,
        DrawableIds.refresh_frame_10,
        DrawableIds.refresh_frame_11,
        DrawableIds.refresh_frame_12,
        DrawableIds.refresh_frame_13

    )

    init {
        AppMethodBeat.i(3285)
        initImageViews(context)
        AppMethodBeat.o(3285)

    }

    /**
     * 下拉时按比例显示对应帧的图片
     */
    private fun setImageView(scaling: Float) {
        AppMethodBeat.i(3271)
        val frameIndex = frameIndex(scaling)
        // An index past the last frame falls back to the final frame, so overscrolling holds the
        // last image. For example, a ratio of 2.0 gives index 29.
        if (frameIndex < imageResIds.size) {

            imageView?.setImageDrawable(ContextCompat.getDrawable(hostContext!!, imageResIds[frameIndex]))
        } else {

            imageView?.setImageDrawable(ContextCompat.getDrawable(hostContext!!, imageResIds[imageResIds.size - 1]))

        }
        AppMethodBeat.o(3271)
    }


    override fun onStartAnimator(
        refreshLayout: RefreshLayout,
        refreshHeight: Int,
        maxDragHeight: Int
    ) {
        AppMethodBeat.i(3275)
        super.onStartAnimator(refreshLayout, refreshHeight, maxDragHeight)

        restartAnimation()
        AppMethodBeat.o(3275)

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        AppMethodBeat.i(3282)
        animationDrawable?.stop()
        imageView?.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.refresh_header_finish))
        val delay = super.onFinish(refreshLayout, success)
        AppMethodBeat.o(3282)
        return delay

    }


    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        refreshHeight: Int,
        maxDragHeight: Int
    ) {
        AppMethodBeat.i(3266)
        super.onMoving(isDragging, percent, offset, refreshHeight, maxDragHeight)


        // Pull progress as a fraction of refreshHeight: an offset of 60 with a refreshHeight of
        // 120 gives 0.5.
        val ratio = offset * 1.0f / refreshHeight

        //拖动
        if (isDragging) {

            setImageView(ratio)


            // 放大
            if (ratio > minScale && ratio <= 1.0f) {
                imageView?.scaleX = ratio
                imageView?.scaleY = ratio
            } else if (ratio > 1) {
                imageView?.scaleX = 1.0f
                imageView?.scaleY = 1.0f
            }

        } else {
            // After release, a short offset snaps the image back to minScale.
            if (ratio < minScale) {

                imageView?.scaleX = minScale
                imageView?.scaleY = minScale
            }
        }
        AppMethodBeat.o(3266)
    }

    /**
     * Maps a pull ratio to a frame index: any ratio below dragStart gives 0, and the range 0.3 to
     * 1.0 spreads linearly over indexes 0 to 12. For example, 0.5 gives 0.2 * 12 / 0.7 = 3.43,
     * which truncates to 3. Ratios above 1 give indexes beyond the last frame, which the caller
     * clamps.
     */
    fun frameIndex(scale: Float): Int {
        // 开始放大之后，帧的index
        val localOffset = if (scale - dragStart >= 0) scale - dragStart else 0f
        return (localOffset * (imageResIds.size - 1) / (1 - dragStart)).toInt()

    }


    fun initImageViews(context: Context?) {
        AppMethodBeat.i(3263)
        if (context == null) {
            AppMethodBeat.o(3263)
            return
        }

        gravity = Gravity.CENTER_HORIZONTAL


        imageView = ImageView(context)
        imageView!!.scaleX = minScale
        imageView!!.scaleY = minScale
        imageView!!.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.refresh_header_idle))

        // The resource must be an animation drawable, or the cast throws; it stays stopped until
        // restartAnimation runs.
        animationDrawable = ContextCompat.getDrawable(context, DrawableIds.refresh_header_anim) as AnimationDrawable?

        animationDrawable?.stop()
        val lp = RelativeLayout.LayoutParams(50.toIntValue(), 50.toIntValue())
        lp.setMargins(0, 0, 0, 5.toIntValue())
        addView(imageView, lp)
        AppMethodBeat.o(3263)

    }


    /**
     * AnimationDrawable.start does nothing while the animation is running, so a running animation
     * is stopped first and each call replays from the first frame. The animation then replaces
     * whatever static frame the image view held.
     */
    fun restartAnimation() {
        AppMethodBeat.i(3280)
        animationDrawable?.let {
            if (it.isRunning)
                it.stop()

        }
        imageView?.setImageDrawable(animationDrawable)
        animationDrawable?.start()
        AppMethodBeat.o(3280)
    }

}
