/*
 * Holds one chat-room message as a Serializable bean: text, reply and emoji lists, images, mention
 * placeholders and link info, plus the sender's user info. The UID getter resolves the sender id,
 * falling back from the message's own uid to the uid in userInfo.
 */
package com.velvatra.android.pt.chatroom.detail.model

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.model.MsgLinkInfoDTO
import java.io.Serializable
import java.util.ArrayList

class ChatMessageBean : Serializable {
    var emojiCount: String? = ""
    var dateFlag: String? = ""
    var standardTime: String? = ""
    var available: Int? = -1
    var sendTime: String? = ""
    var textType: String? = ""
    var msgId: String? = ""
    var communityId: String? = ""
    var communityChatId: String? = ""
    var replyCount: Int? = -1
    var emojiList: ArrayList<ChatMessageDetailEmojiBean>? = null
    var userInfo: ChatRoomUserInfoBean? = null
    var uid: String? = ""
    //对方的消息id
    var replyId: String? = ""
    //对方的消息回复内容
    var text: String? = ""
    var textAbbr: String? = ""
    var replyList: ArrayList<ChatMessageBean>? = null
    var picList: ArrayList<ChatMessageDetailHeaderImage>? = null
    var placeHolderInfoList: ArrayList<ChatMessageDetailPlaceHolderInfoBean>? = null
    var msgLinkInfoDTO: MsgLinkInfoDTO? = null
    /**
     * Marked transient, so Java serialization skips sort and a deserialized bean reads it as
     * false.
     */
    @Transient
    var sort = false
    var roomTitle: String? = ""

    // Own uid if set, otherwise the user info's uid, otherwise empty
    val UID: String
        get() {
            // Opened with i and closed with o under the same id, so any new early return must call
            // o first.
            AppMethodBeat.i(17226)
            var uid = uid
            if (uid == null || uid.isEmpty()) {
                val userInfo = userInfo
                uid = if (userInfo != null) userInfo.uid.toString() else ""
            } else {
                uid = uid.toString()
            }
            AppMethodBeat.o(17226)
            return uid
        }
}
