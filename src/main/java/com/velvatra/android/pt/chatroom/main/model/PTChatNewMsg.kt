/*
 * Chat message variant whose only change is reporting item type 5.
 */
package com.velvatra.android.pt.chatroom.main.model

class PTChatNewMsg : PTChatMsg() {
    override fun getItemType(): Int = 5
}
