/*
 * Serializable history page: message lists before and after an anchor, the anchors for loading
 * further pages, and an end flag.
 */
package com.velvatra.android.pt.chatroom.main.model

import java.io.Serializable

class PTChatHistoryModel : Serializable {
    var afterMsgAnchor // 下一个消息id
            : String? = null
    var beforeMsgAnchor // 上一个消息ID
            : String? = null
    var beforeMsgList // 上一个消息集结果
            : List<PTChatCommonMsg>? = null
    var afterMsgList // 下一个消息集结果
            : List<PTChatCommonMsg>? = null
    /**
     * An Int flag rather than a Boolean, defaulting to 0.
     */
    var end = 0 // 是否结束
}
