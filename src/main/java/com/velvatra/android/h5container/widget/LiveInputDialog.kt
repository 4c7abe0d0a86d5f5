/*
 * A bottom-anchored, screen-wide dialog fragment with one text field and a confirm button. create
 * stores the hint, maxLength and starting value as arguments, and initData reads them once the
 * layout is inflated. initData then fills the field or shows the hint, caps the length, enables
 * confirm only for non-blank text, and asks for the keyboard 100 ms later. Confirm passes
 * non-empty text to the listener set with setInputListener, clears the field, hides the keyboard
 * and dismisses. onStart widens the window, and onDismiss forwards the dismiss to the listener set
 * with setOnDismissListener.
 */
package com.velvatra.android.h5container.widget

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.dialog.BaseDialogFragment
import com.velvatra.tracker.annotation.TrackerDataInstrumented

import app.tracker.AutoTrackerHelper
import app.event.MessageCallback
import app.util4.ScreenUtils
import app.util6.StringUtils

import keyboard.KeyboardUtils

import h5res.Ids
import h5res.InputDialogLayout

/**
 * 输入弹窗
 */
class LiveInputDialog : BaseDialogFragment() {
    /**
     * These view fields stay null until initData runs, so every access uses a safe call.
     */
    private var inputEditText: EditText? = null
    private var confirmButton: TextView? = null
    /**
     * Called from onDismiss after the fragment's own dismiss handling.
     */
    private var dismissListener2: DialogInterface.OnDismissListener? = null
    /**
     * Receives the submitted text; if it is null, confirm only clears the field and dismisses.
     */
    private var inputListener: MessageCallback? = null

    override fun getLayoutId(): Int {
        return InputDialogLayout.LAYOUT
    }

    override fun initData() {
        AppMethodBeat.i(11861)
        inputEditText = rootView.findViewById(Ids.INPUT_EDIT_TEXT)
        confirmButton = rootView.findViewById(Ids.CONFIRM_BUTTON)
        // The watcher is added before setupInput, so a prefilled value already sets the confirm
        // state. Clearing the field in submit also passes through here and disables confirm.
        inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(11818)
                updateConfirmEnabled()
                AppMethodBeat.o(11818)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(11814)
                AppMethodBeat.o(11814)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(11816)
                AppMethodBeat.o(11816)
            }
        })
        // Assigning the field replaces any imeOptions from the layout with this single flag, which
        // stops the keyboard from using a fullscreen extract editor.
        inputEditText?.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Missing keys give a null hint or value and a maxLength of 0, and 0 means no length
        // limit.
        setupInput(arguments?.getString("hint"),
                arguments?.getInt("maxLength", 0) ?: 0, arguments?.getString("value"))

        confirmButton?.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(11853)
                submit()
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(11853)
            }
        })
        // The keyboard is requested 100 ms after initData rather than at once, giving the dialog
        // window time to appear.
        inputEditText?.postDelayed({
            AppMethodBeat.i(11858)
            inputEditText?.let { KeyboardUtils.showSoftInput(it) }
            AppMethodBeat.o(11858)
        }, 100L)
        AppMethodBeat.o(11861)
    }

    /**
     * Reads the current text without clearing it, so after submit it returns an empty string.
     */
    fun getInputText(): String? {
        AppMethodBeat.i(11865)
        val msg = inputEditText?.text.toString()
        AppMethodBeat.o(11865)
        return msg
    }

    /**
     * The listener gets the text before the field is cleared. The keyboard is hidden before
     * dismiss, while the view is still attached.
     */
    private fun submit() {
        AppMethodBeat.i(11866)
        val msg = inputEditText?.text.toString()
        if (!TextUtils.isEmpty(msg)) inputListener?.onMessage(msg)
        inputEditText?.setText("")
        KeyboardUtils.hideSoftInput(inputEditText)
        dismiss()
        AppMethodBeat.o(11866)
    }

    /**
     * A non-empty value wins over the hint. For example, value "abc" with hint "Say" shows abc and
     * never sets the hint, while value "" shows the hint. A length of 20 adds LengthFilter(20),
     * and 0 or less adds no filter.
     */
    private fun setupInput(hint: String?, length: Int, value: String?) {
        AppMethodBeat.i(11863)
        if (StringUtils.isNotEmpty(value)) {
            setDefaultValue(value)
        } else {
            setHint(hint)
        }
        if (length > 0) {
            setMaxLength(length)
        }
        AppMethodBeat.o(11863)
    }

    private fun setDefaultValue(value: String?) {
        AppMethodBeat.i(11867)
        // The cursor goes to the end of the prefilled text, so "hello" puts the selection at 5.
        inputEditText?.setText(value)
        if (value != null) {
            inputEditText?.setSelection(value.length)
        }
        AppMethodBeat.o(11867)
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener2 = listener
    }

    private fun setHint(hint: CharSequence?) {
        AppMethodBeat.i(11868)
        inputEditText?.hint = hint
        AppMethodBeat.o(11868)
    }

    fun setInputListener(listener: MessageCallback?) {
        inputListener = listener
    }

    private fun setMaxLength(length: Int) {
        AppMethodBeat.i(11869)
        // This replaces any filters declared in the layout with only the length filter.
        inputEditText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        AppMethodBeat.o(11869)
    }

    private fun updateConfirmEnabled() {
        AppMethodBeat.i(11862)
        val value = inputEditText?.text?.toString()
        // Blank means empty or whitespace only. "  " disables confirm, and " a" enables it.
        if (StringUtils.isNotBlank(value)) {
            confirmButton?.isEnabled = true
        } else {
            confirmButton?.isEnabled = false
        }
        AppMethodBeat.o(11862)
    }

    override fun onStart() {
        AppMethodBeat.i(11860)
        super.onStart()
        // The width is set here because the dialog window exists by onStart. It is sized to the
        // full screen width.
        val lp = dialog?.window?.attributes
        lp?.width = ScreenUtils.getScreenWidth(context)

        dialog?.window?.attributes = lp;
        // The fragment stays the dialog's dismiss listener and passes each dismiss on to the
        // listener given to setOnDismissListener.
        dialog?.setOnDismissListener(this);
        dialog?.setCanceledOnTouchOutside(true)
        AppMethodBeat.o(11860)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener2?.onDismiss(dialog)
    }

    companion object {
        /**
         * Arguments are used, not fields, so initData reads these values from the bundle.
         */
        fun create(hint: String?, maxLength: Int, value: String?): LiveInputDialog {
            AppMethodBeat.i(11796)
            val bundle = Bundle()
            bundle.putString("hint", hint)
            bundle.putInt("maxLength", maxLength)
            bundle.putString("value", value)
            val dialog = LiveInputDialog()
            dialog.arguments = bundle
            AppMethodBeat.o(11796)
            return dialog
        }
    }

    /**
     * Together with the width set in onStart, this makes the dialog a full-width sheet at the
     * bottom.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onDestroyView() {
        AppMethodBeat.i(11880)
        super.onDestroyView()
        AppMethodBeat.o(11880)
    }
}
