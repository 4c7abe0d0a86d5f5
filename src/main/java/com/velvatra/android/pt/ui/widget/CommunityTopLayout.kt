/*
 * Top bar inflated from a layout into this FrameLayout. The constructor pads the top in immersive
 * mode, paints a solid background, sizes the app-list badge and wires four icon clicks to nullable
 * lambdas. The set...Click methods fill those lambdas later, so they can be called at any time
 * after construction. The other setters look up their child views by id on each call and change
 * text, image or visibility.
 */
package com.velvatra.android.pt.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.dialog.ColorRes2
import app.dialog.DrawableIds
import app.dialog.LayoutRes2
import app.dialog.ViewIds
import app.tracker.AutoTrackerHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.lib.reddot.view.BadgeView
import com.velvatra.lux.utils.LuxShapeBuilder
import ui.util.ScreenUtils
import ui.util.StatusBarUtils
import ui.util.getColorCompat
import ui.util.setVisibleFlag
import ui.util.toIntValue

class CommunityTopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * All four targets are null until set; a click with no target still reaches AutoTrackerHelper.
     */
    private var leftMenuAction: (() -> Unit)? = null
    private var rightMenuAction: (() -> Unit)? = null
    private var rightShareAction: (() -> Unit)? = null
    private var topMsgAction: (() -> Unit)? = null


    init {
        AppMethodBeat.i(3371)
        LayoutInflater.from(context).inflate(LayoutRes2.layout_community_top, this, true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ScreenUtils.isImmersive(this)) {
                val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
                setPadding(0, statusBarHeight, 0, 0)//根据状态栏高度设置view的离顶部的距离
            }
        }

        findViewById<ImageView>(ViewIds.iv_left_menu)?.setOnClickListener { view ->
            AppMethodBeat.i(3318)
            leftMenuAction?.invoke()
            // The tracker hears of the click after the action runs, even when leftMenuAction is
            // null; the other three listeners follow the same order.
            AutoTrackerHelper.onViewClick(view)
            AppMethodBeat.o(3318)
        }
        //右边按钮
        findViewById<PentaIconFontView>(ViewIds.ifv_right_menu)?.setOnClickListener { view ->
            AppMethodBeat.i(3319)
            rightMenuAction?.invoke()
            AutoTrackerHelper.onViewClick(view)
            AppMethodBeat.o(3319)
        }
        //分享按钮
        findViewById<PentaIconFontView>(ViewIds.ifv_open_right_share)?.setOnClickListener { view ->
            AppMethodBeat.i(3322)
            rightShareAction?.invoke()
            AutoTrackerHelper.onViewClick(view)
            AppMethodBeat.o(3322)
        }

        findViewById<PentaIconFontView>(ViewIds.ifv_top_msg)?.setOnClickListener { view ->
            AppMethodBeat.i(3325)
            topMsgAction?.invoke()
            AutoTrackerHelper.onViewClick(view)
            AppMethodBeat.o(3325)
        }

        val shape = LuxShapeBuilder()
        shape.setSolidColor(getColorCompat(ColorRes2.channel_top_bg_color))
        background = shape.build()

        // Fixes the badge image at 14 by 14 through toIntValue and loads its drawable; whether the
        // badge is shown is left to setRedDotCount.
        findViewById<BadgeView>(ViewIds.bv_app_list).apply {
            setImageSize(14.toIntValue(), 14.toIntValue())
            badgeImageView?.loadResource(DrawableIds.app_list_badge)
        }
        AppMethodBeat.o(3371)
    }


    fun setChannelName(name: String) {
        AppMethodBeat.i(3368)
        findViewById<TextView>(ViewIds.tv_channel_name)?.text = name
        AppMethodBeat.o(3368)
    }


    fun setHeadIcon(url: String) {
        AppMethodBeat.i(3367)
        // If the layout has no such view, the safe call skips loading and nothing happens.
        findViewById<YppImageView>(ViewIds.iv_head_icon)?.loadUrl(url)
        AppMethodBeat.o(3367)
    }

    fun setLeftMenuClick(click: () -> Unit) {
        AppMethodBeat.i(3360)
        leftMenuAction = click
        AppMethodBeat.o(3360)
    }

    @SuppressLint("SetTextI18n")
    fun setOnlineCount(countStr: String) {
        AppMethodBeat.i(3369)
        // An empty string hides both the dot and the count, while any non-empty string, even a
        // blank one, shows them. The dot drawable is created on first use and set before the views
        // become visible.
        val visiable = countStr.length > 0
        if (visiable) {
            findViewById<View>(ViewIds.v_online_dot)?.background = mDotBackground
            findViewById<TextView>(ViewIds.tv_online_count)?.text = countStr
        }
        findViewById<View>(ViewIds.v_online_dot)?.visibility = if (visiable) View.VISIBLE else View.GONE
        findViewById<TextView>(ViewIds.tv_online_count)?.visibility = if (visiable) View.VISIBLE else View.GONE
        AppMethodBeat.o(3369)
    }

    fun setRedDotCount(count: Int) {
        AppMethodBeat.i(3366)
        // Only a count above 0 shows the badge, and 0 or a negative count hides it; the number
        // itself is not displayed.
        findViewById<BadgeView>(ViewIds.bv_app_list)?.setVisibleFlag(count > 0)
        AppMethodBeat.o(3366)
    }

    fun setRightMenuClick(click: () -> Unit) {
        AppMethodBeat.i(3362)
        this.rightMenuAction = click
        AppMethodBeat.o(3362)
    }

    fun setRightShareClick(click: () -> Unit) {
        AppMethodBeat.i(3364)
        this.rightShareAction = click
        AppMethodBeat.o(3364)
    }

    fun setRightShareVisiable(isVisible: Boolean) {
        AppMethodBeat.i(3363)
        // The hidden state uses GONE, so the share icon takes no space when it is off.
        findViewById<PentaIconFontView>(ViewIds.ifv_open_right_share).visibility = if (isVisible) View.VISIBLE else View.GONE
        AppMethodBeat.o(3363)
    }

    fun setTopMsgClick(click: () -> Unit) {
        AppMethodBeat.i(3365)
        this.topMsgAction = click
        AppMethodBeat.o(3365)
    }

    fun setTopMsgVisible(visible: Boolean) {
        AppMethodBeat.i(3370)
        findViewById<PentaIconFontView>(ViewIds.ifv_top_msg)?.setVisibleFlag(visible)
        AppMethodBeat.o(3370)
    }

    /**
     * Built once per layout instance by DotBackgroundFactory, on the first non-empty online count.
     */
    private val mDotBackground by lazy(DotBackgroundFactory)

    /**
     * A singleton function object used as the lazy initializer; each invoke builds a new oval
     * drawable filled with online_dot_color.
     */
    private object DotBackgroundFactory : () -> GradientDrawable {
        init {
            AppMethodBeat.i(3337)
            AppMethodBeat.o(3337)
        }

        override fun invoke(): GradientDrawable {
            AppMethodBeat.i(3329)
            val gradientDrawable = create()
            AppMethodBeat.o(3329)
            return gradientDrawable
        }

        // The AppMethodBeat pair closes before build, so only the builder setup falls inside it.
        private fun create() = AppMethodBeat.i(3332).let {
            val dotShape = LuxShapeBuilder()
            dotShape.setSolidColor(getColorCompat(ColorRes2.online_dot_color))
            dotShape.setShape(GradientDrawable.OVAL)
            AppMethodBeat.o(3332)
            dotShape.build()
        }
    }

}
