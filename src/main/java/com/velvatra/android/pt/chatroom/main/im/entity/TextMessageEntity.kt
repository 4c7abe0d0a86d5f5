/*
 * Text message model that adds text, refer and referMessageId to MessageEntity.
 */
package com.velvatra.android.pt.chatroom.main.im.entity

import java.io.Serializable

/**
 *  @describe :文字消息
 */

class TextMessageEntity(): MessageEntity(),Serializable {
    var refer: String? = null
    var text: String? = null
    var referMessageId: String? = null

}
