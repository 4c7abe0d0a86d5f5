/*
 * Serializable holder for a single nullable prompt text, with no behavior.
 */
package com.velvatra.android.pt.chatroom.main.message

import java.io.Serializable

class PTChatSilenceMsg : Serializable {
    // 提示信息
    var notifyMsg: String? = null
}
