/*
 * Shows a dialog that reads an integer count from its arguments and shows it inside a partly
 * highlighted description. initView must first let the router inject count, then styles the
 * container, makes the confirm button dismiss, and builds the colored text. Views come through
 * findCachedView, whose map onDestroyView empties.
 */
package com.velvatra.android.pt.chatroom.main.dialog

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.button.LuxButton
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import app.tracker.AutoTrackerHelper
import ui.util.getColorCompat
import ui.util.getStringById
import ui.util.toFloatValue
import kotlin.jvm.JvmField
import java.util.HashMap

/**
 * @description : 关注成功弹窗
 */
@Route(path = "/ptchatroom/succ/dialog")
class PTChatSubscribeSuccDialog : LuxBaseDialogFragment() {

    /**
     * Map from view id to found view, created on first use by findCachedView.
     */
    private var findViewCache: HashMap<Int, View?>? = null

    private val layoutId: Int = LayoutRes2.dialog_subscribe_succ

    override fun getLayoutResId(): Int = layoutId

    /**
     * A plain field so the injector can assign it; stays 0 until injection runs.
     */
    @JvmField
    @Autowired
    var count: Int = 0

    override fun initView(view: View) {
        AppMethodBeat.i(21619)
        // Runs before the description is built, because that text reads count.
        ARouter.getInstance().inject(this)
        (findCachedView(IdResources.clContainer) as ConstraintLayout).run {
            background = LuxShapeBuilder()
                .apply {
                    setSolidColor(getColorCompat(ColorIds.dialog_background))
                    setCornerRadius(255, 16.toFloatValue())
                }
                .build()
        }
        (findCachedView(IdResources.tvConfirm) as LuxButton).setOnClickListener {
            AppMethodBeat.i(21559)
            dismiss()
            AutoTrackerHelper.trackViewOnClick(it)
            AppMethodBeat.o(21559)
        }

        // A missing string resource falls back to an empty format string; count is passed as text,
        // so the format needs a placeholder that accepts a string.
        var text = String.format(getStringById(StringRes2.subscribe_succ_desc) ?: "", count.toString())
        val stringBuilder = SpannableStringBuilder(text)
        val foregroundSpan = ForegroundColorSpan(getColorCompat(ColorIds.highlight_text))
        // Colors from index 5 up to three characters before the end, so a 15-character text gets
        // indices 5 through 11 highlighted; the text needs at least 8 characters so the end is not
        // before the start.
        stringBuilder.setSpan(foregroundSpan, 5, text.length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findCachedView(IdResources.tvDesc) as TextView).setText(stringBuilder)
        AppMethodBeat.o(21619)
    }

    fun clearFindViewByIdCache() {
        AppMethodBeat.i(21625)
        findViewCache?.clear()
        AppMethodBeat.o(21625)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(21627)
        super.onDestroyView()
        // Dropping the cached views here makes a recreated view hierarchy be searched again
        // instead of returning views from the destroyed one.
        clearFindViewByIdCache()
        AppMethodBeat.o(21627)
    }

    // 缓存 findViewById 的结果，根布局不存在时返回 null
    fun findCachedView(id: Int): View? {
        AppMethodBeat.i(21623)
        if (findViewCache == null) {
            findViewCache = HashMap()
        }
        var view = findViewCache!![id]
        // A cached null counts as a miss, so an id that was not found is searched again on the
        // next call.
        if (view == null) {
            val root = this.view
            // With no root view yet, or none left, null is returned and nothing is cached.
            if (root == null) {
                AppMethodBeat.o(21623)
                return null
            }
            view = root.findViewById<View>(id)
            findViewCache!![id] = view
        }
        AppMethodBeat.o(21623)
        return view
    }

}
