/*
 * Shows a disclaimer dialog whose two titles and two rich-text bodies come from a ViewModel scoped
 * to this fragment. onPrepareView registers an observer on the disclaimer data and then asks the
 * ViewModel to load it. Each non-null value fills the four views through findCachedView. A tapped
 * link in either body closes the dialog and is opened as a router path. initView only styles the
 * container and confirm button, wires the confirm button to dismiss, and makes the disclaimer body
 * scrollable. The view cache is emptied in onDestroyView, like in the subscribe dialog.
 */
package com.velvatra.android.pt.chatroom.main.dialog

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.jrich.JRichTextView
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTChatWikiDisclaimer
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.utils.LuxShapeBuilder
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.share.WikiDisclaimerViewModel
import app.tracker.AutoTrackerHelper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ui.util.getColorCompat
import ui.util.toFloatValue
import java.util.HashMap

/**
 * 免责声明弹窗
 */
@Route(path = "/ptchatroom/question/dialog")// 无参数
class PTChatWikiDisclaimerDialog : LuxBaseDialogFragment() {

    /**
     * Map from view id to found view; created lazily and cleared when the view is destroyed.
     */
    private var findViewCache: HashMap<Int, View?>? = null

    /**
     * Built on first read of viewModel, with the provider keyed to this fragment, so the same
     * instance is returned for the fragment's lifetime.
     */
    private val viewModelLazy: Lazy<WikiDisclaimerViewModel> = lazy {
        AppMethodBeat.i(21748);
        AppMethodBeat.i(21749);
        val viewModelProvider = ViewModelProvider(this).get(WikiDisclaimerViewModel::class.java)
        AppMethodBeat.o(21749);
        AppMethodBeat.o(21748);
        viewModelProvider
    }

    private val layoutId: Int = LayoutRes2.dialog_wiki_disclaimer

    override fun getLayoutResId(): Int = layoutId

    override fun onPrepareView() {
        AppMethodBeat.i(21795);
        super.onPrepareView()
        // Observing with the fragment as lifecycle owner ties delivery to its lifecycle;
        // registering before loadDisclaimer means the loaded value reaches this observer.
        viewModel.disclaimer.observe(this, Observer { data ->
            AppMethodBeat.i(21718)
            val disclaimer = data as PTChatWikiDisclaimer?
            AppMethodBeat.i(21720)
            // A null value leaves the views as they are.
            if (disclaimer == null) {
                AppMethodBeat.o(21720)
                AppMethodBeat.o(21718)
                return@Observer
            }
            (findCachedView(IdResources.tvWiki) as TextView).text = disclaimer.title

            (findCachedView(IdResources.tvWikiDesc) as JRichTextView).setRichText(disclaimer.descriptionFormatList)
            (findCachedView(IdResources.tvWikiDesc) as JRichTextView).setOnTextClickListener { url, _ ->
                AppMethodBeat.i(21663)
                // Both bodies send tapped links through openUrl, which ignores empty ones.
                openUrl(url)
                AppMethodBeat.o(21663)
            }

            (findCachedView(IdResources.tvDisclaimer) as TextView).text = disclaimer.titleLv2
            (findCachedView(IdResources.tvDisclaimerDesc) as JRichTextView).setRichText(disclaimer.contentFormatList)
            (findCachedView(IdResources.tvDisclaimerDesc) as JRichTextView).setOnTextClickListener { url, _ ->
                AppMethodBeat.i(21703)
                openUrl(url)
                AppMethodBeat.o(21703)
            }
            AppMethodBeat.o(21720)
            AppMethodBeat.o(21718)
        })
        // Called after the observer is attached so the result is not emitted before anyone
        // listens.
        viewModel.loadDisclaimer()
        AppMethodBeat.o(21795);
    }

    override fun initView(view: View) {
        AppMethodBeat.i(21794);
        (findCachedView(IdResources.clContainer) as ConstraintLayout).run {
            background = LuxShapeBuilder()
                .apply {
                    setSolidColor(getColorCompat(ColorIds.dialog_background))
                    setCornerRadius(255, 16.toFloatValue())
                }
                .build()
        }
        (findCachedView(IdResources.tvConfirm) as TextView).run {
            background = LuxShapeBuilder()
                .apply {
                    setSolidColor(getColorCompat(ColorIds.confirm_background))
                    setCornerRadius(255, 10.toFloatValue())
                }
                .build()
            // Closes the dialog first, then reports the click to the tracker.
            setOnClickListener {
                AppMethodBeat.i(21740)
                dismiss()
                AutoTrackerHelper.trackViewOnClick(it)
                AppMethodBeat.o(21740)
            }
        }

        //设置可滚动
        (findCachedView(IdResources.tvDisclaimerDesc) as JRichTextView).run {
            // Lets a long disclaimer body scroll inside its fixed bounds instead of being cut off.
            movementMethod = ScrollingMovementMethod()
        }
        AppMethodBeat.o(21794);
    }

    override fun getWindowAnimations(): Int = DIALOG_THEME

    private fun openUrl(url: String?) {
        AppMethodBeat.i(21796);
        if (url.isNullOrEmpty()) {
            AppMethodBeat.o(21796);
            return
        }
        // The dialog is dismissed before navigating, so it is gone when the target opens.
        dismiss()
        // The URL is used directly as a router path.
        ARouter.getInstance().build(url).navigation()
        AppMethodBeat.o(21796);
    }

    fun clearFindViewByIdCache() {
        AppMethodBeat.i(21800)
        findViewCache?.clear()
        AppMethodBeat.o(21800)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(21801)
        super.onDestroyView()
        // Clearing after super keeps views of a destroyed hierarchy from being returned later.
        clearFindViewByIdCache()
        AppMethodBeat.o(21801)
    }

    // 缓存 findViewById 的结果，根布局不存在时返回 null
    fun findCachedView(id: Int): View? {
        AppMethodBeat.i(21799)
        if (findViewCache == null) {
            findViewCache = HashMap()
        }
        var view = findViewCache!![id]
        // A cached null is treated as a miss and the id is searched again.
        if (view == null) {
            val root = this.view
            // Before the view exists or after it is destroyed, null is returned without caching.
            if (root == null) {
                AppMethodBeat.o(21799)
                return null
            }
            view = root.findViewById<View>(id)
            findViewCache!![id] = view
        }
        AppMethodBeat.o(21799)
        return view
    }

    /**
     * Every read goes through the lazy holder, so the first access creates the ViewModel.
     */
    private val viewModel: WikiDisclaimerViewModel
        get() {
            AppMethodBeat.i(21793)
            val value = viewModelLazy.value
            AppMethodBeat.o(21793)
            return value
        }

}
