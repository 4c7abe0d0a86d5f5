/*
 * onTextChanged records where each edit landed, and after the edit is applied EmojiProcessor
 * processes that range; TextWatcher's callback order makes onTextChanged run first for each
 * change.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.text.Editable
import android.text.TextWatcher
import app.emoji3.EmojiProcessor
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 输入框
 *
 */
class PTChatRoomBottomTextWatcher : TextWatcher {
    private var start = 0
    private var count = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this.start = start
        this.count = count
    }

    override fun afterTextChanged(s: Editable?) {
        AppMethodBeat.i(21951)
        EmojiProcessor.applyEmojiToEditable(s, start, count)
        AppMethodBeat.o(21951)
    }
}
