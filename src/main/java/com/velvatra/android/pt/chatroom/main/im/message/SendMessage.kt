/*
 * Serializable outgoing message payload. textType codes 1 to 6 select text, image, video, audio,
 * URL or publish, and each is*Type flag tests one of those codes.
 */
package com.velvatra.android.pt.chatroom.main.im.message

import com.velvatra.android.pt.chatroom.main.model.PTPicDetail

import java.io.Serializable

class SendMessage(): Serializable {
    /**
     * The default 0 matches none of the type flags below.
     */
    var textType = 0
    var referTextType = 0
    var picList: List<PTPicDetail>? = null
    var communityChatId: String? = null
    var referMsgId: String? = null

    var text: String? = null
    var refer: String? = null

    val isTextType: Boolean
        get() = textType == 1


    val isImageType: Boolean
        /** 图片消息  */
        get() = textType == 2

    val isVideoType: Boolean
        get() = textType == 3

    val isAudioType: Boolean
        get() = textType == 4

    val isURLType: Boolean
        get() = textType == 5

    val isPublishType: Boolean
        get() = textType == 6
}
