/*
 * Represents a mentioned user as a span whose text is "@" followed by the name, in a fixed color;
 * type defaults to 1.
 */
package com.velvatra.android.pt.chatroom.main.mention

import android.graphics.Color
import android.text.SpannableString
import app.listener2.SpannableNameProvider
import java.io.Serializable
import spanstyle.SpanStyleProvider

/**
 * Description @某人类型
 */
data class MentionUserEntity(val id: String?, val name: String?, val type: Int = 1) :
    SpannableNameProvider,
    SpanStyleProvider, Serializable {

    /**
     * Builds a fresh SpannableString from the current name on each access.
     */
    override val spannableString: SpannableString get() {
        return SpannableString("@$name")
    }

    /**
     * The color string is parsed again on every read.
     */
    override val spanColor: Int get() {
        return Color.parseColor("#FD9A00")
    }

}
