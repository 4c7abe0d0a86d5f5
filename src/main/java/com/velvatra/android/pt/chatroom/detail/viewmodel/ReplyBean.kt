/*
 * Serializable holder of reply messages, with a reset flag defaulting to false.
 */
package com.velvatra.android.pt.chatroom.detail.viewmodel

import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean

import java.io.Serializable

data class ReplyBean constructor(val reset: Boolean = false, val replys: ArrayList<ChatMessageBean>?) :
    Serializable
