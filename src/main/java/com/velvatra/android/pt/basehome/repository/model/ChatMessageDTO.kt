/*
 * Serializable chat message carrying sender, text, placeholders, pictures and link info, with
 * helpers for the effective message id and deletion state.
 */
package com.velvatra.android.pt.basehome.repository.model

import com.velvatra.android.pt.model.MsgLinkInfoDTO
import java.io.Serializable

data class ChatMessageDTO(
        val userInfo: CommunityUserDTO?,
        val available: Int?,
        val text: String?,
        val msgId: String?,
        val communityChatId: String?,
        val sourceMsgId: String?,
        val sendTime: String?,
        val standardTime: String?,
        val replyCount: Int?,
        val placeHolderInfoList: List<PlaceHolderInfoDTO>?,
        val picList: List<PicDetailDTO>?,
        val msgLinkInfoDTO: MsgLinkInfoDTO,
) : Serializable {

    /** 优先使用 sourceMsgId，为空时回退到 msgId */
    fun getRealMsgId(): String {
        // An empty sourceMsgId counts as absent, but an empty msgId is returned as is; only a null
        // msgId yields the empty string.
        return sourceMsgId.takeIf { !it.isNullOrEmpty() } ?: msgId ?: ""
    }

    /**
     * A null available does not count as deleted.
     */
    fun isDeleted() = available == 0
}
