/*
 * Serializable pair of lists, OperationBean entries and emoji entries, both set at construction.
 */
package com.velvatra.android.pt.chatroom.detail.model

import java.io.Serializable
import java.util.ArrayList

class ChatMessageOperationListBean(
        val messageOperationList : ArrayList<OperationBean>,
        val emojiList : ArrayList<ChatMessageDetailEmojiBean>
) : Serializable
