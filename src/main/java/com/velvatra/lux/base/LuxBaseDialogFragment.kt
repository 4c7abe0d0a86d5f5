/*
 * A base dialog fragment that builds its dialog, wraps the inflated layout in a max-height
 * container and, on each start, styles the window and applies four stored margins to the root
 * view. The order of calls is: onCreate sets the style and runs the two prepare hooks,
 * onCreateDialog applies the outside-touch setting, onCreateView wraps the layout, onViewCreated
 * calls initView, and onStart configures the window, calls onWindowReady and then applies margins.
 * The margins and max height are written to the saved state and read back in onActivityCreated, so
 * they survive recreation. Subclasses supply getLayoutResId and initView.
 */
package com.velvatra.lux.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.page.MaxHeightWrapper
import kotlin.jvm.JvmField
import lux.R
import ui.util.setBottomMargin
import ui.util.setEndMargin
import ui.util.setStartMargin
import ui.util.setTopMargin

/**
 *
 * [LuxBaseDialogFragment] defines basic functions for lux based dialog fragment,
 * including margin, max height support, and the window settings
 *
 */
abstract class LuxBaseDialogFragment : AppCompatDialogFragment() {

    /**
     * Holds the margins by index as start, top, end and bottom (0 to 3), all zero until setMargins
     * is called.
     */
    @get:JvmName("lazyMargins")
    private val margins by lazy { intArrayOf(0, 0, 0, 0) }
    @get:JvmName("lazyStateHelper")
    private val stateHelper: MaxHeightWrapper by lazy { MaxHeightWrapper(this) }

    companion object {
        @JvmField
        val DIALOG_STYLE = R.style.LuxDialogStyle
        @JvmField
        val DIALOG_THEME = R.style.LuxDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // createDialog returns null by default, so the AppCompat dialog is used;
        // applyDialogSettings runs on whichever dialog results.
        var dialog = createDialog()
        if (dialog == null) dialog = super.onCreateDialog(savedInstanceState)
        applyDialogSettings(dialog)
        return dialog
    }

    override fun onActivityCreated(state: Bundle?) {
        super.onActivityCreated(state)
        if (state != null) {
            // These keys must match those written in onSaveInstanceState; the stored array is the
            // four-entry margins array, so indices 0 to 3 exist.
            val outerMargins = state.getIntArray("luxBaseDialogFragment:marginArray")
            if (outerMargins != null) {
                setMargins(outerMargins[0], outerMargins[1], outerMargins[2], outerMargins[3])
            }
            // Bundle.getInt yields 0 when the key is absent.
            getStateHelper().maxHeight = state.getInt("luxBaseDialogFragment:maxHeight")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before onCreateDialog, because the dialog is built with the style and
        // theme set here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.LuxBaseDialogTheme)
        isCancelable = true
        onPrepareDialog()
        onPrepareView()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the wrapper receives the real parent and returns the view the
        // fragment uses as its root.
        val rootView = inflater.inflate(getLayoutResId(), null, false)
        return getStateHelper().wrapWithMaxHeight(rootView, parent, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntArray("luxBaseDialogFragment:marginArray", getMargins())
        outState.putInt("luxBaseDialogFragment:maxHeight", getStateHelper().maxHeight)
    }

    /**
     * 处理模态背景是否可点击
     *
     * @return Auto.false
     */
    open fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    open fun createDialog(): Dialog? {
        return null
    }

    open fun onPrepareDialog() {

    }

    open fun onPrepareView() {

    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        val window = dialog?.getWindow()
        // Window attributes go first so onWindowReady sees the configured window; margins are
        // applied last, on every start, so margins set while shown take effect on the next
        // onStart.
        applyWindowAttributes(window)
        onWindowReady(getDialog()?.getWindow())
        applyMargins()
    }

    open fun applyDialogSettings(tgtDialog: Dialog?) {
        tgtDialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
    }

    /**
     * Called after [.onCreateDialog] and [.onCreateView]
     *
     * @param rootView
     */
    abstract fun initView(rootView: View)

    /**
     * Called after [applyWindowAttributes]
     *
     * @param window
     */
    open fun onWindowReady(window: Window?) {}

    /**
     * Here we see the [java.lang.String] tag is related to [.getClass]
     *
     * @param fragmentManager The [FragmentManager] this fragment will be added to.
     */
    open fun showDialog(fragmentManager: FragmentManager?) {
        if (fragmentManager != null) {
            // An instance that is already added is not shown a second time.
            if (isAdded) {
                return
            }
            showSafely(fragmentManager)
        }
    }

    override fun dismiss() {
        try {
            // Dismissing with state loss allowed avoids the failure that a plain dismiss hits
            // after the state was saved; any exception is swallowed.
            dismissAllowingStateLoss()
        } catch (expected: Exception) {
        }

    }

    fun showSafely(fragmentManager: FragmentManager) {
        try {
            // The tag is the class's canonical name, which is null for anonymous or local classes;
            // exceptions from show, such as after state was saved, are swallowed.
            show(fragmentManager, javaClass.canonicalName)
        } catch (expected: Exception) {
        }

    }

    /*=== ￢ Window Attributes ======================================================================}-*/

    /**
     * @return WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
     */
    open fun getWindowFlags(): Int {
        return WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    }

    /**
     * @return -1
     */
    open fun getWindowAnimations(): Int {
        return -1
    }

    fun applyWindowAttributes(window: Window?) {
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.addFlags(getWindowFlags())
            window.setWindowAnimations(getWindowAnimations())
            val windowAttrs = window.attributes
            configureLayoutParams(windowAttrs)
            window.setAttributes(windowAttrs)
        }
    }

    fun configureLayoutParams(attrs: WindowManager.LayoutParams?) {
        if (attrs != null) {
            // The background is dimmed by half and the window is centered at full width; the
            // height is left as it was.
            attrs.dimAmount = 0.5f
            attrs.gravity = Gravity.CENTER
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    fun applyMargins() {
        val rootView = view
        if (rootView != null) {
            // Index 0 is applied as the start margin and index 2 as the end margin, even though
            // setMargins calls them left and right.
            rootView.setStartMargin(getMargins()[0])
        }
        if (rootView != null) {
            rootView.setTopMargin(getMargins()[1])
        }
        if (rootView != null) {
            rootView.setEndMargin(getMargins()[2])
        }
        if (rootView != null) {
            rootView.setBottomMargin(getMargins()[3])
        }
    }

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        getMargins()[0] = left
        getMargins()[1] = top
        getMargins()[2] = right
        getMargins()[3] = bottom
    }

    /*=== ￢ Margins ================================================================================}-*/

    fun getMargins(): IntArray {
        return margins
    }

    fun getStateHelper(): MaxHeightWrapper {
        return stateHelper
    }

    abstract fun getLayoutResId(): Int

}
