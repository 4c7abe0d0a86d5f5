/*
 * An EditText that requests focus from touch again after every selection change made while it has
 * focus. The request is posted, so it runs after the current selection handling rather than inside
 * it. The constructors only pass their arguments on.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.bx.calmelor.trace.core.AppMethodBeat

class PTEditText : AppCompatEditText {
    override fun onSelectionChanged(start: Int, end: Int) {
        AppMethodBeat.i(27534)
        super.onSelectionChanged(start, end)
        if (hasFocus()) {
            // Each selection change while focused queues its own posted request.
            post {
                AppMethodBeat.i(27533)
                requestFocusFromTouch()
                AppMethodBeat.o(27533)
            }
        }
        AppMethodBeat.o(27534)
    }

    constructor(context: Context) : super(context) {
        AppMethodBeat.i(27535)
        AppMethodBeat.o(27535)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        AppMethodBeat.i(27536)
        AppMethodBeat.o(27536)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        AppMethodBeat.i(27537)
        AppMethodBeat.o(27537)
    }
}
