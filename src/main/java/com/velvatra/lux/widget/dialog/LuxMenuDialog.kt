/*
 * Shows a menu dialog anchored to the bottom of the screen. Its header holds a title, a subtitle
 * and left and right icon buttons, and its body holds either a view the caller supplies or a tag
 * grid. All styling, texts, tags and the MenuCallback come from the Builder passed to the
 * constructor. initView copies the callback into the dialog and fills the header and body, and
 * onWindowReady sizes and dims the window. Tag, left and right clicks go through the dialog's
 * callback field at click time, and each click is reported to AutoTrackerHelper.
 */
package com.velvatra.lux.widget.dialog

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import app.indicator.ColorDimenRes
import app.indicator.DimenRes
import app.indicator.LayoutIds
import app.indicator.ViewIds
import app.tracker.AutoTrackerHelper
import callback.MenuCallback
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.widget.LuxIconFont
import com.velvatra.lux.widget.LuxRoundFrameLayout
import com.velvatra.lux.widget.filtertab.LuxFilterTagGroup
import ui.util.ScreenUtils
import ui.util.getColorCompat
import ui.util.getDimensionSize
import ui.util.toIntValue

/**
 * 顶部左，右按钮 + 标题 + 副标题 - 底部 标签
 */
class LuxMenuDialog(private val builder: Builder? = null) : LuxBaseDialogFragment() {

    /**
     * Null when the builder has no tagClickListener. The ?. calls in the listeners then turn tag,
     * left and right clicks into no-ops apart from tracking.
     */
    var callback: MenuCallback? = null
        private set

    /**
     * Returns the builder's cancelable flag, or true when there is no builder. Each return value
     * passes through also, so the matching AppMethodBeat.o call runs on every exit path. The root
     * view's click handler in initView consults this result too.
     */
    override fun isCanceledOnTouchOutside(): Boolean {
        AppMethodBeat.i(27001)
        builder?.run {
            return cancelable.also { AppMethodBeat.o(27001) }
        }
        return true.also { AppMethodBeat.o(27001) }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.menuDialogLayout
    }

    /**
     * Fills the header and body from the builder. After layout it offsets the body by the header's
     * height, and it turns taps on the root view into an outside-tap dismissal.
     */
    override fun initView(view: View) {
        AppMethodBeat.i(27004)
        // Rebuilt by the system with no builder (rotation, process restore): its texts, tags and
        // callback are gone, so the dialog closes rather than show menus that do nothing.
        if (builder == null) {
            dismiss()
            AppMethodBeat.o(27004)
            return
        }
        builder.run {
            // The callback is copied once here. The tag, left and right listeners read
            // dialog.callback when clicked.
            callback = tagClickListener
            // A caller-supplied headerView is used as is. setupHeader runs only on the inflated
            // default, so the builder's title, subtitle and icon settings, and the left and right
            // click listeners, apply only in that case.
            val finalHeaderView =
                headerView ?: LayoutInflater.from(requireContext()).inflate(LayoutIds.menuDialogHeaderLayout, null)?.also {
                    it.let { root -> setupHeader(root) }
                }
            finalHeaderView?.let {
                // Clearing the frame first leaves the chosen header as its only child.
                requireView().findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogHeader).removeAllViews()
                // A click listener makes the header clickable, so taps on it are consumed and
                // tracked there. They never reach the root view's listener below, which would
                // dismiss the dialog.
                it.setOnClickListener(TrackingClickListener)
                requireView().findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogHeader).addView(it)
            }
            // A custom contentView replaces everything in the content frame, and the tag group is
            // left unconfigured. The tag group is set up only when contentView is null.
            contentView?.also {
                requireView().findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogContent).removeAllViews()
                requireView().findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogContent).addView(it)
            } ?: run {
                setupTagGroup(requireView().findViewById(ViewIds.menuDialogTagGroup))
            }
        }
        // post defers this step until after layout, when the header frame has a measured height.
        // Example: a header laid out at 144 px gives the content frame a top padding of 144 px.
        // Left, right and bottom padding are reset to 0.
        requireView().findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogHeader).post {
            AppMethodBeat.i(26997)
            // getView() is read again and null-checked because the runnable may run after the
            // dialog was dismissed and its view destroyed.
            if (getView()?.findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogContent) != null) {
                if (getView()?.findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogHeader) != null) {
                    getView()!!.findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogContent).setPadding(
                        0,
                        getView()!!.findViewById<LuxRoundFrameLayout>(ViewIds.menuDialogHeader).height,
                        0,
                        0
                    )
                }
            }
            AppMethodBeat.o(26997)
        }
        // Taps that no clickable child consumes land on the root view and act as an outside tap.
        // The dialog dismisses only when cancelable is true, but the click is tracked either way.
        view.setOnClickListener {
            AppMethodBeat.i(26999)
            if (isCanceledOnTouchOutside()) {
                dismiss()
            }
            AutoTrackerHelper.onViewClick(it)
            AppMethodBeat.o(26999)
        }
        AppMethodBeat.o(27004)
    }

    override fun onWindowReady(window: Window?) {
        AppMethodBeat.i(27002)
        // apply returns the same LayoutParams object, which is then assigned back to the window.
        // Edits to the object returned by getAttributes only take effect through setAttributes.
        // When the window or its attributes are null, both steps are skipped.
        window?.attributes?.apply {
            dimAmount = getDimAmount()
            // Qualified so that the dialog's own method is called while LayoutParams is the apply
            // receiver.
            gravity = this@LuxMenuDialog.getGravity()
            height = getDialogHeight()
            width = getDialogWidth()
        }?.let {
            window.attributes = it
        }
        AppMethodBeat.o(27002)
    }

    override fun getWindowAnimations(): Int {
        return DIALOG_STYLE
    }

    /**
     * 背景灰度
     */
    fun getDimAmount(): Float {
        AppMethodBeat.i(27003)
        // The Builder's dimAmount defaults to 0.6; 0.5 applies only when there is no builder.
        builder?.let {
            return it.dimAmount.also { AppMethodBeat.o(27003) }
        }
        return 0.5f.also { AppMethodBeat.o(27003) }
    }


    /**
     * 定义标签
     */
    fun setupTagGroup(tagGroup: LuxFilterTagGroup) {
        // Does nothing without a builder. Sizes, spacings and paddings are passed through
        // unchanged, and spanCount stays 3 unless the builder changes it.
        AppMethodBeat.i(27005)
        builder?.run {
            tagGroup.setTagSelectedColor(tagSelectedColor)
            tagGroup.setTagNormalColor(tagNormalColor)
            tagGroup.setTextColors(tagInnerHorizontal, tagInnerVertical)
            tagGroup.setTextSize(tagTextSize)
            tagGroup.setHorizontalSpace(tagHorizontalSpace)
            tagGroup.setVerticalSpace(tagVerticalSpace)
            tagGroup.setTagHeight(tagHeight)
            tagGroup.setSpanCount(spanCount)
            tagGroup.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // Both converters are handed over when both are set, and LuxFilterTagGroup decides how
            // they combine. A null tags list leaves whatever tags the group already has.
            tagSimpleConvert?.let { tagGroup.setSimpleTagConvert(it) }
            this.tagConvert?.let { tagGroup.setTagConvert(it) }
            tags?.let { tagGroup.setTags(it) }
            tagGroup.setOnTagClick(object : LuxFilterTagGroup.OnTagClickListener {
                override fun onTagClick(index: Int) {
                    AppMethodBeat.i(26974)
                    // Reads the dialog's callback when the tag is clicked, not when this listener
                    // is built, and passes the index exactly as the tag group reports it.
                    callback?.onTagClick(index)
                    AppMethodBeat.o(26974)
                }
            })
        }
        AppMethodBeat.o(27005)
    }

    /**
     * 定义头部
     */
    fun setupHeader(headerView: View) {
        // Does nothing without a builder. Each view lookup uses ?., so a header layout missing any
        // of the four views just skips that part.
        AppMethodBeat.i(27006)
        builder?.run {
            headerView.findViewById<TextView>(ViewIds.luxMenuDialogHeaderTitle)?.also {
                it.text = title
                it.setTextColor(titleColor)
                // The size is taken as raw pixels, so titleSize and the other builder sizes must
                // already be pixel values.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
                // A view's findViewById with its own id returns that same view, so this sets fake
                // bold on the title TextView itself.
                it.findViewById<TextView>(ViewIds.luxMenuDialogHeaderTitle).paint.isFakeBoldText = titleBold
            }
            headerView.findViewById<TextView>(ViewIds.luxMenuDialogHeaderSubTitle)?.also {
                // An empty subtitle hides the view with GONE, so it takes no space. Any non-empty
                // string, even one made only of spaces, keeps it visible.
                it.visibility = if (subTitle.isEmpty()) View.GONE else View.VISIBLE
                it.text = subTitle
                it.setTextColor(subTitleColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize.toFloat())
                it.findViewById<TextView>(ViewIds.luxMenuDialogHeaderSubTitle).paint.isFakeBoldText = subTitleBold
            }
            headerView.findViewById<LuxIconFont>(ViewIds.luxMenuDialogHeaderLeftIcon)?.also {
                // 字体名只在设置了字体 Res 时生效
                fontRes?.let { it1 ->
                    it.setFont(it1)
                    builder?.fontName?.let { it2 -> it.setFont(it2) }
                }
                // A string resource in leftIconRes takes priority. leftIconText, empty by default,
                // is used only when leftIconRes is null.
                leftIconRes?.let { it1 -> it.setText(it1) } ?: kotlin.run {
                    it.text = builder?.leftIconText
                }
                it.setTextColor(leftIconColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftIconSize.toFloat())
                headerView.findViewById<LuxIconFont>(ViewIds.luxMenuDialogHeaderLeftIcon)?.paint?.isFakeBoldText = leftIconBold
                // The listener keeps a reference to this dialog, so the click reaches whatever
                // callback the dialog holds at that moment.
                it.setOnClickListener(
                    LeftButtonClickListener(
                        this, this@LuxMenuDialog, headerView
                    )
                )
            }
            // The right icon mirrors the left: the same font rule, rightIconRes before
            // rightIconText, then colour, pixel size and bold.
            headerView.findViewById<LuxIconFont>(ViewIds.luxMenuDialogHeaderRightIcon)?.also {
                fontRes?.let { it1 ->
                    it.setFont(it1)
                    builder?.fontName?.let { it2 -> it.setFont(it2) }
                }
                rightIconRes?.let { it1 -> it.setText(it1) } ?: kotlin.run {
                    it.text = builder?.rightIconText
                }
                it.setTextColor(rightIconColor)
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightIconSize.toFloat())
                headerView.findViewById<LuxIconFont>(ViewIds.luxMenuDialogHeaderRightIcon)?.paint?.isFakeBoldText =
                    rightIconBold
                it.setOnClickListener(
                    RightButtonClickListener(
                        this, this@LuxMenuDialog, headerView
                    )
                )
            }

        }
        AppMethodBeat.o(27006)
    }

    /**
     * A single shared object serves every dialog's header. It holds no state and only reports the
     * click.
     */
    private object TrackingClickListener : View.OnClickListener {
        init {
            AppMethodBeat.i(26995)
            AppMethodBeat.o(26995)
        }

        override fun onClick(view: View) {
            AppMethodBeat.i(26994)
            AutoTrackerHelper.onViewClick(view)
            AppMethodBeat.o(26994)
        }
    }

    /**
     * 获取弹窗高度
     */
    fun getDialogHeight(): Int {
        AppMethodBeat.i(27000)
        // The height is derived from the screen width. Example: on a 1080 px wide screen, 1080 ×
        // 0.75 = 810 px, with any fraction dropped by toInt.
        return (ScreenUtils.getScreenWidth(requireContext()) * heightRatio).toInt()
            .also { AppMethodBeat.o(27000) }
    }

    /**
     * 弹窗对齐方式
     */
    fun getGravity(): Int {
        // Anchors the window to the bottom. Combined with the MATCH_PARENT width from
        // getDialogWidth, it spans the full screen width.
        return Gravity.BOTTOM
    }

    /**
     * 弹窗宽度
     */
    fun getDialogWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    companion object {
        /**
         * Lives in the companion, so every instance shares one ratio. Nothing here changes it from
         * 0.75.
         */
        private var heightRatio = 0.75f
    }

    /**
     * 左边按钮回调
     */
    private class LeftButtonClickListener(
        builder: Builder, private val dialog: LuxMenuDialog, private val headerView: View
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            AppMethodBeat.i(26979)
            // Reads the dialog's callback at click time. A null callback skips onLeftClick, but
            // the click is still tracked.
            dialog.callback?.onLeftClick()
            AutoTrackerHelper.onViewClick(view)
            AppMethodBeat.o(26979)
        }
    }

    /**
     * 右边按钮回调
     */
    private class RightButtonClickListener(
        builder: Builder, private val dialog: LuxMenuDialog, private val headerView: View
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            AppMethodBeat.i(26984)
            // Reads the dialog's callback at click time. A null callback skips onRightClick, but
            // the click is still tracked.
            dialog.callback?.onRightClick()
            AutoTrackerHelper.onViewClick(view)
            AppMethodBeat.o(26984)
        }
    }

    /**
     * Dialog 构建器
     */
    open class Builder {
        /**
         * 自定义头部
         */
        var headerView: View? = null

        /**
         * 自定义中部内容
         */
        var contentView: View? = null

        /**
         * 标题
         */
        var title = ""

        /**
         * 标题字体颜色
         */
        @ColorInt
        var titleColor = getColorCompat(ColorDimenRes.primaryText)

        /**
         * 标题字体大小
         */
        var titleSize = getDimensionSize(DimenRes.titleTextSize)

        /**
         * 标题 是否 加粗
         */
        var titleBold = false

        /**
         * 副标题
         */
        var subTitle = ""

        /**
         * 副标题字体颜色
         */
        @ColorInt
        var subTitleColor = getColorCompat(ColorDimenRes.secondaryText)

        /**
         * 副标题字体大小
         */
        var subTitleSize = getDimensionSize(DimenRes.subTitleTextSize)

        /**
         * 副标题 是否 加粗
         */
        var subTitleBold = false

        /**
         * 左边按钮 icon text
         */
        var leftIconText = ""

        /**
         * 左边按钮 icon res
         */
        @StringRes
        var leftIconRes: Int? = null

        /**
         * 左边按钮 icon 颜色
         */
        @ColorInt
        var leftIconColor = getColorCompat(ColorDimenRes.secondaryText)

        /**
         * 左边按钮 icon 字体尺寸
         */
        var leftIconSize = getDimensionSize(DimenRes.titleTextSize)

        /**
         * 左边按钮 icon whether to bold
         */
        var leftIconBold = false

        /**
         * 右边按钮 icon text
         */
        var rightIconText = ""

        /**
         * 右边按钮 icon res
         */
        @StringRes
        var rightIconRes: Int? = null

        /**
         * 右边按钮 icon 颜色
         */
        @ColorInt
        var rightIconColor = getColorCompat(ColorDimenRes.tertiaryText)

        /**
         * 右边按钮 icon 字体尺寸
         */
        var rightIconSize = getDimensionSize(DimenRes.titleTextSize)

        /**
         * 右边按钮 icon whether to bold
         */
        var rightIconBold = false

        /**
         * icon_font font 名字
         */
        var fontName: String? = null

        /**
         * icon_font font Res
         */
        @FontRes
        var fontRes: Int? = null

        /**
         * 设置 选中后的颜色
         */
        var tagSelectedColor = getColorCompat(ColorDimenRes.tagSelected)

        /**
         * 设置 未选中时的颜色
         */
        var tagNormalColor = getColorCompat(ColorDimenRes.tagNormal)

        /**
         * 设置 Tag Label水平颜色和竖直颜色
         */
        var tagInnerHorizontal = getColorCompat(ColorDimenRes.primaryText)

        /**
         * 设置 Tag Label水平颜色和竖直颜色
         */
        var tagInnerVertical = getColorCompat(ColorDimenRes.tertiaryText)

        /**
         * 设置 Tag Label大小
         */
        var tagTextSize = getDimensionSize(DimenRes.tagTextSize)

        /**
         * 设置 水平间距
         */
        var tagHorizontalSpace = 12f.toIntValue()

        /**
         * 设置 竖直间距
         */
        var tagVerticalSpace = 16f.toIntValue()

        /**
         * 默认高度
         */
        var tagHeight = 30f.toIntValue()

        /**
         * 默认分割数
         */
        var spanCount = 3

        /**
         * 内边距  左
         */
        var paddingLeft = 16f.toIntValue()

        /**
         * 内边距  右
         */
        var paddingRight = 16f.toIntValue()

        /**
         * 内边距  上
         */
        var paddingTop = 12f.toIntValue()

        /**
         * 内边距  下
         */
        var paddingBottom = 28f.toIntValue()

        /**
         * 是否可以点击  外部消失
         */
        var cancelable = true

        /**
         * 标签转换器 单一文字
         */
        var tagSimpleConvert: LuxFilterTagGroup.SimpleTagConverter? = null

        /**
         * 标签转换器 多功能
         */
        var tagConvert: LuxFilterTagGroup.TagConverter? = null

        /**
         * 标签列表
         */
        var tags: List<*>? = null

        /**
         * 菜单回调
         */
        var tagClickListener: MenuCallback? = null

        /**
         * 弹窗背影灰度
         */
        var dimAmount = 0.6F
    }
}
