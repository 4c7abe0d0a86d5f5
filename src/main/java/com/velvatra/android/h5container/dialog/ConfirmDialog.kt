/*
 * Shows a confirmation dialog fragment whose texts and click callbacks are copied from a Builder
 * by the secondary constructor. initData binds those values to the inflated layout. It hides the
 * title, the content, and the cancel button with its divider whenever the matching text is empty.
 * onStart then sizes the window. Either button runs its listener before dismissing the dialog and
 * recording the click; a dialog made with the no-arg constructor has null texts and listeners.
 */
package com.velvatra.android.h5container.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.tracker.AutoTrackerHelper
import app.util4.ScreenUtils
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.dialog.BaseDialogFragment
import res.Ids
import res.InputDialogLayout

class ConfirmDialog() : BaseDialogFragment() {


  override fun getLayoutId(): Int {
    return InputDialogLayout.confirm_dialog
  }


  /**
   * Reads the base class's rootView on every access instead of caching a reference.
   */
  private val mRootView: View get() = rootView

  private var title:String? = null
  private var content:String? = null
  private var cancelText:String? = null
  private var ensureText:String? = null
  private var ensureListener : ConfirmListener? = null
  private var cancelListener : ConfirmListener? = null

  /**
   * Relies on the fields already being set, since the Builder constructor is the only place in
   * this class that assigns them.
   */
  override fun initData() {
    AppMethodBeat.i(8888)
    val contentTitle = mRootView.findViewById<TextView>(Ids.tv_title)
    val contentContent = mRootView.findViewById<TextView>(Ids.tv_content)
    val cancel = mRootView.findViewById<TextView>(Ids.tv_cancel)
    val ensure = mRootView.findViewById<TextView>(Ids.tv_ensure)
    val line = mRootView.findViewById<View>(Ids.view_line)
    if (TextUtils.isEmpty(title)){
      contentTitle.visibility = View.GONE
    }else{
      contentTitle.text = title
    }
    if (TextUtils.isEmpty(content)){
      contentContent.visibility = View.GONE
    }else{
      contentContent.text = content
    }
    // An empty cancelText removes both the cancel button and the divider line, so only the ensure
    // button remains.
    if (TextUtils.isEmpty(cancelText)){
      cancel.visibility = View.GONE
      line.visibility = View.GONE
    }else{
      cancel.text = cancelText
      cancel.setOnClickListener {
        AppMethodBeat.i(8863)
        // The listener runs before dismiss(); a null listener just closes the dialog.
        cancelListener?.onConfirm()
        dismiss()
        AutoTrackerHelper.trackViewOnClick(it)
        AppMethodBeat.o(8863)
      }
    }
    // Unlike the other texts, the ensure label is set even when null or empty, so this button is
    // never hidden.
    ensure.text = ensureText
    ensure.setOnClickListener {
      AppMethodBeat.i(8867)
      ensureListener?.onConfirm()
      dismiss()
      AutoTrackerHelper.trackViewOnClick(it)
      AppMethodBeat.o(8867)
    }
    AppMethodBeat.o(8888)
  }


  override fun onStart() {
    AppMethodBeat.i(8887)
    super.onStart()
    // dialog takes 80% of the screen width and ignores touches outside
    val params = dialog?.window?.attributes
    // For example, a 1080-pixel-wide screen gives 1080 * 0.8 = 864 pixels.
    params?.width = (ScreenUtils.getScreenWidth(context) * 0.8).toInt()
    dialog?.window?.attributes = params
    dialog?.setCanceledOnTouchOutside(false)


    AppMethodBeat.o(8887)
  }

  /**
   * Copies each Builder field once, so later changes to the Builder do not reach this dialog.
   */
  @SuppressLint("ValidFragment")
  constructor(builder: Builder): this() {
    AppMethodBeat.i(8889)
    title = builder.title
    content = builder.content
    cancelText = builder.cancelText
    ensureText = builder.ensureText
    ensureListener = builder.ensureListener
    cancelListener = builder.cancelListener
    AppMethodBeat.o(8889)
  }

  /**
   * Both buttons use this same single-method callback, so they are told apart only by which
   * listener was registered.
   */
  interface ConfirmListener{
    fun onConfirm()
  }

  /**
   * Holds public mutable fields and has no build method; callers pass it to the
   * ConfirmDialog(builder) constructor.
   */
  class Builder {
    var title:String? = null
    var content:String? = null
    var cancelText:String? = null
    var ensureText:String? = null
    var ensureListener : ConfirmListener? = null
    var cancelListener : ConfirmListener? = null
  }

  private var viewCache: HashMap<String, Any>? = null
  /**
   * Empties viewCache after the base class has torn down the view.
   */
  override fun onDestroyView() {
    AppMethodBeat.i(8892)
    super.onDestroyView()
    clearViewCache()
    AppMethodBeat.o(8892)
  }

  fun clearViewCache() {
    AppMethodBeat.i(8891)
    viewCache?.clear()
    AppMethodBeat.o(8891)
  }

}
