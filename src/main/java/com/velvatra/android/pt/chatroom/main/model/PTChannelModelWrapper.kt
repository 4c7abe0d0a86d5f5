/*
 * Wraps a possibly null ChatClassifyDTO as a selectable list item whose view type is TITLE or
 * ITEM.
 */
package com.velvatra.android.pt.chatroom.main.model

import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import app.tree.TypedItem
import java.io.Serializable

class PTChannelModelWrapper(val chatClassifyDTO: ChatClassifyDTO?): Serializable, TypedItem {
    companion object {
        const val TITLE = 0//标题
        const val ITEM = 1//频道
    }
    var isSelected = false
    /**
     * Defaults to ITEM, so a wrapper counts as a title only after type is set to TITLE.
     */
    var type = ITEM//类型

    override fun getItemType(): Int = type

    fun isTitle(): Boolean{
        return getItemType() == TITLE
    }
}
