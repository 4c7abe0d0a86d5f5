/*
 * Shows a wrapping row of admin badge images, one per PTChatAdmin, each loaded from its pic's
 * preview URL.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.bx.calmelor.trace.core.AppMethodBeat
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.chatroom.main.model.PTChatAdmin
import res.LayoutIds

/**
 * 管理员标签
 */
class PTChatAdminTagView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {

    init {
        AppMethodBeat.i(27486)
        flexWrap = FlexWrap.WRAP
        AppMethodBeat.o(27486)
    }

    fun setTagList(tagList: List<PTChatAdmin>?) {
        AppMethodBeat.i(27485)
        // When the count matches the current children, the existing image views are reused and
        // only reloaded by index, so repeated updates avoid inflating views again.
        if (tagList != null && childCount == tagList.count()) {
            tagList.forEachIndexed { index, pTChatAdmin ->
                (getChildAt(index) as? YppImageView)?.loadUrl(pTChatAdmin.pic?.previewUrl)
            }
            AppMethodBeat.o(27485)
            return
        }
        // Otherwise all children are rebuilt, and a null list leaves the view empty. Example:
        // three children and a two-item list rebuild two views.
        removeAllViews()
        tagList?.forEach {
            val view = LayoutInflater.from(context)
                    .inflate(LayoutIds.ADMIN_TAG, this, false) as? YppImageView
            view?.loadUrl(it.pic?.previewUrl)
            addView(view)
        }
        AppMethodBeat.o(27485)
    }
}
