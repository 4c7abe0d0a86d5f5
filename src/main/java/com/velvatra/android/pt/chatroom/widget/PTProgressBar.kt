/*
 * An indeterminate ProgressBar whose spinning drawable is set from a project drawable resource at
 * construction, so every instance looks the same without XML styling.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import util.ResourceUtil
import res.DrawableRes

class PTProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        this.indeterminateDrawable = ResourceUtil.getDrawable(DrawableRes.progress_indeterminate)
        isIndeterminate = true
    }
}
