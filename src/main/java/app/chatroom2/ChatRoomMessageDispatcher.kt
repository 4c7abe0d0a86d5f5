/*
 * Filters incoming chat-room SDK messages through a bridge and turns each accepted one into a
 * typed string passed to a callback. onMessage takes a batch as a list, checks each message with
 * messageBridge.accept, and hands the accepted ones to dispatchMessage. dispatchMessage reports
 * member-kicked notifications as COMMAND with their extension as JSON. It reports custom messages
 * as CUSTOM with their attachment JSON, or with their raw content or attachment string. All other
 * message and notification types are dropped without a callback.
 */
package app.chatroom2

import android.os.HandlerThread
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.velvatra.sona.component.connection.MessageDispatcher
import message.MessageBridge
import message.MessageCallback
import log.SonaLog

class ChatRoomMessageDispatcher(
    roomId: String?,
    private val messageBridge: MessageBridge<in IMMessage>,
    messageCallback: MessageCallback,
    handlerThread: HandlerThread?,
) : MessageDispatcher(roomId, messageCallback, handlerThread) {

    override fun onMessage(msg: Any, callback: (type: TYPE, data: String) -> Unit) {
        AppMethodBeat.i(4547)
        // Input that is not a List produces no callbacks at all; list elements are cast to
        // IMMessage without a check.
        if (msg is List<*>) {
            @Suppress("UNCHECKED_CAST")
            (msg as List<IMMessage>).forEach {
                // The bridge decides which messages go further, and a rejected message produces no
                // callback.
                if (messageBridge.accept(it)) {
                    dispatchMessage(it, callback)
                }
            }
        }
        AppMethodBeat.o(4547)
    }

    fun dispatchMessage(msg: IMMessage, callback: (type: TYPE, data: String) -> Unit) {
        AppMethodBeat.i(4548)
        // Chat-room messages are read through their typed attachment; any other IMMessage is read
        // through content or attachStr in the else branch.
        if (msg is ChatRoomMessage) {
            when (msg.msgType) {
                MsgTypeEnum.notification -> {
                    val attachment = msg.attachment as? ChatRoomNotificationAttachment
                    attachment?.let {
                        when (it.type) {
                            // Only member-kicked notifications are forwarded: their extension map
                            // is re-serialized with fastjson and sent as COMMAND, and a null
                            // extension sends nothing.
                            NotificationType.ChatRoomMemberKicked -> {
                                SonaLog.logError("nim message[cmd]: $it")
                                it.extension?.apply {
                                    val data = JSONObject(this).toJSONString()
                                    callback.invoke(TYPE.COMMAND, data)
                                }
                            }
                            else -> {

                            }
                        }
                    }
                }
                MsgTypeEnum.custom -> {
                    msg.attachment?.let {
                        // A null or empty serialized attachment is logged but not forwarded,
                        // because TextUtils.isEmpty is true for both.
                        val data = it.toJson(false)
                        SonaLog.logError("nim message[custom]: $data")
                        if (!TextUtils.isEmpty(data)){
                            callback.invoke(TYPE.CUSTOM, data)
                        }
                    }
                }
                else -> {

                }

            }
        } else {
            when (msg.msgType) {
                // 自定义消息
                MsgTypeEnum.custom -> {
                    // attachStr is read only when content is null. An empty content still returns
                    // Unit from let, so the elvis branch is skipped: content "" with a non-empty
                    // attachStr sends nothing.
                    msg.content?.let {
                        SonaLog.logError("nim message: ${it}")
                        if (it.isNotEmpty()) {
                            callback.invoke(TYPE.CUSTOM, it)
                        }
                    } ?: msg.attachStr?.let {
                        SonaLog.logError("nim message: ${it}")
                        if (it.isNotEmpty()) {
                            callback.invoke(TYPE.CUSTOM, it)
                        }
                    }
                }
                else -> {
                }
            }
        }
        AppMethodBeat.o(4548)
    }


}
