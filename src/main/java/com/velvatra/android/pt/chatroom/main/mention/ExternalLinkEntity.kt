/*
 * Wraps an external link so it can be shown as a span whose text is the raw URL, drawn in a fixed
 * color.
 */
package com.velvatra.android.pt.chatroom.main.mention

import android.graphics.Color
import android.text.SpannableString
import app.listener2.SpannableNameProvider
import java.io.Serializable
import spanstyle.SpanStyleProvider

/**
 * Description 外链类型
 */
data class ExternalLinkEntity(
    /**
     * 跳转url链接
     */
    val url: String?
) : SpannableNameProvider, SpanStyleProvider, Serializable {


    /**
     * A null url gives empty span text instead of failing; a new SpannableString is built on every
     * read.
     */
    override val spannableString: SpannableString get() {
        return SpannableString(url ?: "")
    }

    override val spanColor: Int get() {
        return Color.parseColor("#1A8CFF")
    }

}
