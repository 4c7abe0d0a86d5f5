/*
 * Describes one entry of a praise list, where the type code chooses between an emoji image, an
 * expand button, an operation list or a divider line. The companion exposes those codes through
 * read-only getters.
 */
package com.velvatra.android.pt.model

import com.google.gson.JsonObject
import java.io.Serializable

/**
 * 赞内容
 */
data class PraiseDto(
    val icon: String? = "",
    val emojiId: String? = "",
    val title: String? = "",
    val type: Int = TYPE_EMOJI,
    val opertionType: Int? = -1,
    val ext: JsonObject? = null
): Serializable {
    companion object{
        private const val TYPE_EMOJI = 0//赞的图片
        /**
         * Unlike TYPE_EMOJI, these three are private vars, so only the companion can reassign
         * them; outside code reads them only through the getters below.
         */
        private var TYPE_EXPAND = 1//展开按钮
        private var TYPE_OPERATION = 2//操作列表
        private var TYPE_LINE = 3//分割线

        /**
         * The getter reads the backing value on each access, so callers see any later
         * reassignment.
         */
        val typeEmoji: Int
            get() = TYPE_EMOJI

        val typeExpand: Int
            get() = TYPE_EXPAND

        val typeLine: Int
            get() = TYPE_LINE

        val typeOperation: Int
            get() = TYPE_OPERATION
    }
}
