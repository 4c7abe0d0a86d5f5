/*
 * Builds a horizontal notice row from an inflated layout: a text view, an optional icon-font icon
 * on the left, and optional close and arrow icons held in their own frames. Everything is
 * configured from styled attributes at construction. Icons are made lazily by createIconView,
 * which applies the shared icon size and the current textColor. Because of this, textColor is read
 * before any setter runs in initAttributes. The public setters return the cell so calls can be
 * chained.
 */
package com.velvatra.lux.widget.cell

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import app.indicator.ColorDimenRes
import app.indicator.LayoutIds
import app.indicator.StringIds
import app.indicator.StyleableAttrs
import app.indicator.ViewIds
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.lux.widget.LuxIconFont
import ui.util.ScreenUtils
import ui.util.applyLuxLineSpacing

/**
 * [LuxNoticeCell]
 *
 * 「公告」组件，可设置标题、图标、是否显示关闭按钮、右侧是否显示 ">" 图标。
 *
 */
class LuxNoticeCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Each icon stays null until it is first requested.
     */
    private var closeIcon: LuxIconFont? = null
    private var leftIcon: LuxIconFont? = null
    private var avatarImage: YppImageView? = null
    private var arrowIcon: LuxIconFont? = null
    /**
     * Tracks whether the arrow is currently attached to the end frame.
     */
    private var arrowShown = false

    /**
     * createIconView reads this, so it must be set before any icon is created.
     */
    @ColorInt
    private var textColor: Int = 0
    private var marqueeEnabled: Boolean = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The layout must be inflated before initAttributes, because findViewById is used there to
        // find its children.
        inflate(context, LayoutIds.luxNoticeCell, this)
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, StyleableAttrs.LuxNoticeCell).let {
            textColor =
                it.getColor(StyleableAttrs.LuxNoticeCell_contentColor, resources.getColor(ColorDimenRes.noticeContentColor))
            marqueeEnabled =
                it.getBoolean(StyleableAttrs.LuxNoticeCell_marquee, false)
            val cellText = it.getString(StyleableAttrs.LuxNoticeCell_text)
            val showClose =
                it.getBoolean(StyleableAttrs.LuxNoticeCell_showClose, false)
            val showArrow =
                it.getBoolean(StyleableAttrs.LuxNoticeCell_showArrow, false)
            val iconFontId =
                it.getResourceId(StyleableAttrs.LuxNoticeCell_iconText, 0)
            val fontPath =
                it.getString(StyleableAttrs.LuxNoticeCell_iconFontPath)
            val fontId =
                it.getResourceId(StyleableAttrs.LuxNoticeCell_iconFont, 0)
            // Defaults to START; the value is applied to the text view only when it is not
            // negative.
            val gravity =
                it.getInt(StyleableAttrs.LuxNoticeCell_textGravity, Gravity.START)

            if (gravity >= 0) {
                (findViewById<TextView>(ViewIds.cellText)).gravity = gravity
            }

            // Recycled once every value has been read, before the setters below run.
            it.recycle()
            if (marqueeEnabled) {
                enableMarquee()
            }
            if (showArrow) {
                setArrowVisible(true)
            }
            if (showClose) {
                setCloseVisible(true)
            }
            // A font resource takes precedence over a font path; with neither, no left icon is
            // added even if iconText is set.
            if (fontId != 0) {
                setLeftIcon(iconFontId, fontId)
            } else if (fontPath != null) {
                setLeftIconFontPath(iconFontId, fontPath)
            }

            (findViewById<TextView>(ViewIds.cellText)).text = cellText
            findViewById<TextView>(ViewIds.cellText).applyLuxLineSpacing()
            findViewById<TextView>(ViewIds.cellText).setTextColor(textColor)

            // Applies the content colour to whichever icons now exist.
            closeIcon?.setTextColor(textColor)
            leftIcon?.setTextColor(textColor)
            arrowIcon?.setTextColor(textColor)
        }
    }

    /**
     * 使用字体图标作为左侧图标，type 为字体类型。
     */
    fun setLeftIcon(@StringRes iconFontId: Int, @FontRes font: Int): LuxNoticeCell {
        // Created once; later calls reuse the same view.
        if (leftIcon == null) {
            addLeftIcon()
        }

        // A font of 0 keeps the icon's current font.
        if (font != 0) {
            leftIcon?.setFont(font)
        }
        leftIcon?.setText(iconFontId)
        return this
    }

    /**
     * 使用字体图标作为左侧图标，type 为字体路径。
     */
    fun setLeftIconFontPath(@StringRes iconFontId: Int, fontPath: String?): LuxNoticeCell {
        if (leftIcon == null) {
            addLeftIcon()
        }

        // A null or empty path keeps the current font.
        if (fontPath != null && fontPath.isNotEmpty()) {
            leftIcon?.setFont(fontPath)
        }
        leftIcon?.setText(iconFontId)
        return this
    }

    /**
     * 设置是否显示右侧 arrow。
     */
    fun setArrowVisible(showArrow: Boolean): LuxNoticeCell {
        // Created lazily but attached only when shown.
        if (arrowIcon == null) {
            arrowIcon = createIconView()
            arrowIcon?.setText(StringIds.iconArrowRight)
        }

        // Calls that do not change the state do nothing.
        if (arrowShown == showArrow) {
            return this
        }

        if (showArrow) {
            arrowShown = true
            // Any other children are cleared, so the end frame holds only the arrow while it is
            // shown.
            findViewById<FrameLayout>(ViewIds.cellEndFr).removeAllViews()
            findViewById<FrameLayout>(ViewIds.cellEndFr).addView(arrowIcon)
            findViewById<FrameLayout>(ViewIds.cellEndFr).visibility = View.VISIBLE
        } else {
            arrowShown = false
            findViewById<FrameLayout>(ViewIds.cellEndFr).removeView(arrowIcon)
            // The frame is hidden only once nothing is left in it.
            if (findViewById<FrameLayout>(ViewIds.cellEndFr).childCount <= 0) {
                findViewById<FrameLayout>(ViewIds.cellEndFr).visibility = View.GONE
            }
        }
        return this
    }

    /**
     * 设置是否显示右侧 close。
     */
    fun setCloseVisible(showClose: Boolean): LuxNoticeCell {
        // Added to the close frame once; later calls only toggle its visibility.
        if (closeIcon == null) {
            closeIcon = createIconView()
            closeIcon?.setPadding(0, 0, ScreenUtils.dp2px(8.0f), 0)
            closeIcon?.setText(StringIds.iconClose)
            findViewById<FrameLayout>(ViewIds.cellCloseFr).addView(closeIcon)
        }
        closeIcon?.visibility = if (showClose) View.VISIBLE else View.GONE
        return this
    }

    /**
     * 开启跑马灯。
     */
    fun enableMarquee(): LuxNoticeCell {
        findViewById<TextView>(ViewIds.cellText).let {
            it.isSingleLine = true
            it.ellipsize = TextUtils.TruncateAt.MARQUEE
            // -1 repeats the marquee without limit; the view must be selected for the marquee to
            // scroll.
            it.marqueeRepeatLimit = -1
            it.isSelected = true
        }
        return this
    }

    // 添加字体图标，并移除已有的图片图标
    private fun addLeftIcon() {
        // Each call makes a new view, so callers guard on leftIcon being null.
        leftIcon = createIconView()
        (leftIcon as View).also {
            it.setPadding(0, 0, ScreenUtils.dp2px(8.0f), 0)

            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER_VERTICAL
            it.layoutParams = params
            // Inserted at index 1 of the content layout, so it comes after the first child.
            findViewById<LinearLayout>(ViewIds.cellContentLl).addView(it, 1)
            avatarImage?.also {
                findViewById<LinearLayout>(ViewIds.cellContentLl).removeView(it)
            }
            avatarImage = null
        }
    }

    /**
     * The dimension resource is used in px, so no further scaling is applied.
     */
    private fun createIconView(): LuxIconFont {
        return LuxIconFont(context).also {
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(ColorDimenRes.noticeIconSize)
            )
            it.setTextColor(textColor)
            it.gravity = Gravity.CENTER_VERTICAL
        }
    }
}
