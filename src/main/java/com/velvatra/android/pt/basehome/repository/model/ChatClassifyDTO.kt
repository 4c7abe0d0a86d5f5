/*
 * Serializable, possibly nested chat channel entry; its integer codes are read through boolean
 * helpers rather than compared directly.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

/**
 * chat list 会话列表
 */
data class ChatClassifyDTO(
        val childList: List<ChatClassifyDTO>?,
        val noRead: Int?,   // 1：未读
        val disturb: Int?,  // 1：消息免打扰
        val icon: String?,
        val name: String?,
        val scheme: String?,
        val channelType: Int?,  // 100：可展开，3：连接
        val communityChatId: String?,
        val defaultChat: Int
) : Serializable {
    /**
     * Set after construction, so it is left out of equals, hashCode and copy.
     */
    var isSelected: Boolean = false // 已选中
    var isSquare: Boolean = false // 是否是广场

    /**
     * Any other channelType, including null, makes both isExpandType and isLink false.
     */
    fun isExpandType(): Boolean = channelType == 100

    fun isLink(): Boolean = channelType == 3

    fun isShowDisturb(): Boolean = disturb == 1

    fun isShowNoRead(): Boolean = noRead == 1
}
