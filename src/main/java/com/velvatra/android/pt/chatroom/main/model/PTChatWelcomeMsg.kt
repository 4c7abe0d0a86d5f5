/*
 * Welcome chat entry carrying content and an optional title, item type 2.
 */
package com.velvatra.android.pt.chatroom.main.model

/**
 * 欢迎语
 */
class PTChatWelcomeMsg : PTChatMsg() {
    var content: String? = null
    var title: String? = null //T纯文本才有title

    override fun getItemType(): Int = 2
}
