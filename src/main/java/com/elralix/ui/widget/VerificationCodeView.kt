/*
 * Numeric edit text for a code of codeLength characters, where a length filter caps what can be
 * typed. A click asks the listener to show the keyboard. Every text change is reported to the
 * listener, followed by the full text whenever its length equals codeLength.
 */
package com.elralix.ui.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input for an SMS code of [codeLength] digits. It reports each change, the full code once all
 * digits are in, and a tap that should bring the keyboard back.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface OnPutCodeListener {
        fun onShowKeyboard()
        fun onCodeChanged()
        fun onInputComplete(arg: String?)
    }

    /**
     * The setter installs a new length filter that replaces any other filters; lowering the length
     * does not trim text that is already typed.
     */
    var codeLength = 6
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    private var listener: OnPutCodeListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        setOnClickListener { listener?.onShowKeyboard() }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onCodeChanged()
                // This fires on every change that leaves exactly codeLength characters, so
                // deleting the sixth digit and typing it again reports the code a second time.
                if (s != null && s.length == codeLength) {
                    listener?.onInputComplete(s.toString())
                }
            }
        })
    }

    fun setmOnPutCodeListener(listener: OnPutCodeListener?) {
        this.listener = listener
    }
}
