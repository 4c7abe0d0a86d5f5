/*
 * Serializable value carrying a room message's raw body, room id, ack flag and extras.
 */
package com.velvatra.mercury.library.chatroom.model

import java.io.Serializable

data class ChatRoomMessageModel(
    val body:ByteArray?,
    val roomId:String?,
    val isAck:Boolean,
    val ext:Map<String,Any>?) : Serializable
