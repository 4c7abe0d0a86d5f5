/*
 * Shows a confirmation-style dialog whose content comes from a mutable Builder. initView reads the
 * Builder's icon flag, title, description and button texts, hides each view whose value is
 * missing, and wires each shown button to run its Builder callback and then dismiss. Views are
 * looked up through findCachedView, which memoizes results per id until onDestroyView clears the
 * map. Backgrounds for the container and both buttons are created lazily once per fragment and
 * then reused. Builder.show builds a fragment around the same Builder instance and hands it to
 * showDialog.
 */
package com.velvatra.android.pt.ui.dialog

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.dialog.ColorRes2
import app.dialog.LayoutRes2
import app.dialog.ViewIds
import app.tracker.AutoTrackerHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.utils.LuxShapeBuilder
import java.util.HashMap
import ui.util.getColorCompat
import ui.util.setVisibleFlag
import ui.util.toFloatValue
import ui.util.toIntValue

/**
 * 对话框组件
 */
class PtCommunityDialogFragmentCommon(builder: Builder? = null) : LuxBaseDialogFragment() {

    override fun getLayoutResId(): Int {
        return layoutId
    }


    private val layoutId = LayoutRes2.communityDialog
    /**
     * Null when the fragment is created without a Builder, including through the generated
     * no-argument constructor; initView then dismisses instead of binding.
     */
    private var builder: Builder? = builder


    /**
     * Built on first access, not at construction, so the color lookup waits until initView needs
     * it; later accesses reuse the same drawable.
     */
    private val confirmBackground = lazy {
        AppMethodBeat.i(3246);
        val drawable = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorRes2.confirmSolid))
            setCornerRadius(pxValue = 10f.toFloatValue())
        }.build()

        AppMethodBeat.o(3246);
        drawable
    }

    private val containerBackground = lazy {
        AppMethodBeat.i(3249);
        val drawable = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorRes2.containerSolid))
            setCornerRadius(pxValue = 16f.toFloatValue())
        }.build()
        AppMethodBeat.o(3249);
        drawable
    }


    /**
     * Outline only: a stroke and corner radius with no solid fill, unlike the confirm and
     * container backgrounds.
     */
    private val cancelBackground = lazy {
        AppMethodBeat.i(3243);
        val drawable = LuxShapeBuilder().run {
            setStroke(.5f.toIntValue(), getColorCompat(ColorRes2.cancelStroke))
            setCornerRadius(pxValue = 10f.toFloatValue())
            build()
        }
        AppMethodBeat.o(3243);
        drawable
    }


    override fun initView(view: View) {
        AppMethodBeat.i(3254);
        // Without a Builder nothing can be bound, so the dialog dismisses itself and returns
        // before any view lookup.
        val builder = this.builder ?: run {
            dismiss()
            AppMethodBeat.o(3254);
            return
        }

        // icon
        (findCachedView(ViewIds.iconImage) as ImageView?)?.let {
            // showIcon is nullable; null and false both hide the icon.
            it.setVisibleFlag(builder.showIcon == true)
        }

        // container
        (findCachedView(ViewIds.container) as ConstraintLayout?)?.let {
            it.background = getContainerBackground()
        }

        // title
        (findCachedView(ViewIds.titleText) as TextView?)?.let {
            val title = builder.title
            // Null and empty titles both hide the view; each branch sets visibility explicitly.
            if (title.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.text = title
                it.visibility = View.VISIBLE
            }
        }

        // description
        (findCachedView(ViewIds.descriptionText) as TextView?)?.let {
            val description = builder.description
            if (description.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.text = description
                it.visibility = View.VISIBLE
            }
        }

        // cancel
        (findCachedView(ViewIds.cancelButton) as TextView?)?.let { cancel ->

            val cancelText = builder.cancelText
            // Empty text hides the button too, not only null, and the click listener and margins
            // are set only for a shown button.
            if (cancelText.isNullOrEmpty()) {
                cancel.visibility = View.GONE
            } else {
                cancel.text = cancelText
                cancel.visibility = View.VISIBLE
                cancel.background = getCancelBackground()
                cancel.setOnClickListener {
                    AppMethodBeat.i(3240);
                    // cancelClick is read from the Builder at click time, so a callback set after
                    // show still runs; the order is callback, dismiss, then the tracking report
                    // for the clicked view.
                    builder.cancelClick?.invoke()
                    dismiss()
                    AutoTrackerHelper.onViewClick(it)
                    AppMethodBeat.o(3240);
                }

                /**
                 *
                 * 适配 cancel， confirm 显示/隐藏
                 */
                (cancel.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                    val confirmText = builder.confirmText
                    // With confirm hidden, cancel gets 56 on both sides and sits alone; with both
                    // shown, cancel has start 20 and end 0 while confirm has start 15 and end 20,
                    // so the pair has 20 at each outer edge and 15 between them.
                    if (confirmText.isNullOrEmpty()) {
                        lp.marginStart = 56f.toIntValue()
                        lp.marginEnd = 56f.toIntValue()
                    } else {
                        lp.marginStart = 20f.toIntValue()
                        lp.marginEnd = 0f.toIntValue()
                    }
                }
            }
        }

        // confirm
        (findCachedView(ViewIds.confirmButton) as TextView?)?.let { confirm ->

            val confirmText = builder.confirmText
            if (confirmText.isNullOrEmpty()) {
                confirm.visibility = View.GONE
            } else {
                confirm.text = confirmText
                confirm.visibility = View.VISIBLE
                confirm.background = getConfirmBackground()
                confirm.setOnClickListener {
                    AppMethodBeat.i(3241);
                    // Same order as cancel: the Builder's current confirmClick, if any, then
                    // dismiss, then tracking.
                    builder.confirmClick?.invoke()
                    dismiss()
                    AutoTrackerHelper.onViewClick(it)
                    AppMethodBeat.o(3241);
                }

                /**
                 *
                 * 适配 cancel， confirm 显示/隐藏
                 */
                (confirm.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                    val cancelText = builder.cancelText
                    // Mirror of the cancel margins, keyed on cancelText instead of confirmText.
                    if (cancelText.isNullOrEmpty()) {
                        lp.marginStart = 56f.toIntValue()
                        lp.marginEnd = 56f.toIntValue()
                    } else {
                        lp.marginStart = 15f.toIntValue()
                        lp.marginEnd = 20f.toIntValue()
                    }
                }
            }
        }


        AppMethodBeat.o(3254);
    }


    /**
     * Maps view ids to the views found for them in the current view tree; created on the first
     * lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 清除缓存
     */
    fun clearCache() {
        AppMethodBeat.i(3257);
        viewCache?.clear()

        AppMethodBeat.o(3257);
    }

    override fun onDestroyView() {
        AppMethodBeat.i(3258);
        super.onDestroyView()
        // Emptied after every onDestroyView() call, so later lookups search the view again.
        clearCache()

        AppMethodBeat.o(3258);
    }

    /**
     * 从缓存中查询控件
     */
    fun findCachedView(viewId: Int): View? {
        AppMethodBeat.i(3256);
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached view is returned without re-checking the view tree, which is why the map must
        // be emptied when the view is destroyed.
        var value = viewCache!![viewId]

        // A null entry never stays cached: an id that findViewById does not find is searched again
        // on every call. A null view returns null and stores nothing.
        if (value == null) {
            val view = this.view ?: run {
                AppMethodBeat.o(3256);
                return null
            }

            value = view.findViewById<View>(viewId)
            viewCache!![viewId] = value
        }

        AppMethodBeat.o(3256);
        return value
    }


    /**
     * 获取取消按钮对应的背景
     */
    fun getCancelBackground(): GradientDrawable {
        AppMethodBeat.i(3251);
        // Each getter forces its lazy drawable; the first call builds it and every later call
        // returns that same instance.
        val background = cancelBackground.value
        AppMethodBeat.o(3251);
        return background
    }

    /**
     * 获取确定按钮对应的背景
     */
    fun getConfirmBackground(): GradientDrawable {
        AppMethodBeat.i(3253);
        val background = confirmBackground.value
        AppMethodBeat.o(3253);
        return background
    }

    /**
     * 获取当前容器对应的背景
     */
    fun getContainerBackground(): GradientDrawable {
        AppMethodBeat.i(3252);
        val background = containerBackground.value
        AppMethodBeat.o(3252);
        return background
    }

    /**
     * Holds mutable dialog settings; every setter returns this for chaining, and the fields can
     * also be assigned directly.
     */
    class Builder {

        var title: String? = null
        var description: CharSequence? = null

        /**
         * if null, is hidden
         */
        var cancelText: String? = null

        /**
         * if null, is hidden
         */
        var confirmText: String? = null

        var confirmClick: (() -> Unit)? = null
        var cancelClick: (() -> Unit)? = null

        var showIcon: Boolean? = null


        fun setShowIcon(isShowIcon: Boolean?): Builder {
            this.showIcon = isShowIcon
            return this
        }

        fun setCancelText(cancelBtnText: String?): Builder {
            this.cancelText = cancelBtnText
            return this
        }

        /**
         * Unlike setConfirmClick, this takes a non-null lambda, so the cancel callback can only be
         * cleared by assigning cancelClick directly.
         */
        fun setCancelClick(click: () -> Unit): Builder {
            AppMethodBeat.i(3237);
            this.cancelClick = click
            AppMethodBeat.o(3237);
            return this
        }

        fun setConfirmText(confirmBtnText: String?): Builder {
            this.confirmText = confirmBtnText
            return this
        }

        fun setConfirmClick(click: (() -> Unit)?): Builder {
            this.confirmClick = click
            return this
        }

        fun setDescription(desc: CharSequence?): Builder {
            description = desc
            return this
        }

        fun setTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun build(): PtCommunityDialogFragmentCommon {
            AppMethodBeat.i(3238);
            // Passes this Builder itself, not a copy, so setter calls after build change what
            // initView and the click handlers read.
            val common = PtCommunityDialogFragmentCommon(this)

            AppMethodBeat.o(3238);
            return common
        }

        fun show(fragmentManager: FragmentManager?): PtCommunityDialogFragmentCommon {
            AppMethodBeat.i(3239);
            val common = build()
            // The nullable fragmentManager is passed through unchanged to showDialog.
            common.showDialog(fragmentManager)

            AppMethodBeat.o(3239);
            return common
        }
    }
}
