/*
 * Converts chat messages in both directions between the app's IMessage model and the NIM SDK's
 * IMMessage. toNimMessage builds an SDK message for each supported type and writes the app uuid
 * under "messageId" and the session value under "hmSI" into the remote extension. It also copies
 * the config flags across. toMessageInstant goes the other way: getClientMsgId reads "messageId"
 * back, and the "hmSI" key is read back the same way. The type is mapped to an integer code and
 * the body is encoded as JSON. Both directions rely on those two extension key names, so renaming
 * one on a single side breaks the round trip.
 */
package chat.bridge

import app.util4.CollectionUtils
import android.text.TextUtils
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.velvatra.hermes.channel.attachment.AudioAttachment
import com.velvatra.hermes.channel.attachment.ImageAttachment
import com.velvatra.hermes.channel.attachment.LocationAttachment
import com.velvatra.hermes.channel.attachment.VideoAttachment
import com.velvatra.hermes.channel.repository.model.MessageInstant
import com.velvatra.hermes.channel.repository.model.MessageSetting
import com.velvatra.imservice.IMessage
import com.velvatra.imservice.constant.MsgTypeEnum as ImMsgTypeEnum
import app.util.GsonHelper
import connstate.ChannelNim
import org.json.JSONObject
import java.io.File

object MessageConverter {

    /**
     * Maps SDK types to stored integer codes. The codes skip 8 and 9, and custom is 100. For
     * example, MsgTypeEnum.avchat gives 10, and any type not listed here gives -1.
     */
    fun mapMsgType(mte: MsgTypeEnum): Int {
        val result = when (mte) {
            MsgTypeEnum.text -> 0
            MsgTypeEnum.audio -> 1
            MsgTypeEnum.image -> 2
            MsgTypeEnum.video -> 3
            MsgTypeEnum.location -> 4
            MsgTypeEnum.notification -> 5
            MsgTypeEnum.file -> 6
            MsgTypeEnum.tip -> 7
            MsgTypeEnum.avchat -> 10
            MsgTypeEnum.robot -> 11
            MsgTypeEnum.custom -> 100
            else -> -1
        }
        return result
    }

    /**
     * A null config gives a default MessageSetting. Otherwise only the self-sync, unread-count and
     * persist flags are carried over, in that constructor order.
     */
    fun toMessageSetting(config: CustomMessageConfig?): MessageSetting {
        val setting = config?.let {
            MessageSetting(it.enableSelfSync, it.enableUnreadCount, it.enablePersist)
        } ?: MessageSetting()
        return setting
    }


    /**
     * Prefers the "messageId" that toNimMessage stored, so a message sent from this app keeps its
     * app uuid. If the key is missing, empty or not a String, the SDK's own uuid is used instead.
     */
    fun getClientMsgId(message: IMMessage): String {
        val remote = message.remoteExtension?.get("messageId")
        val result = if (remote is String && !TextUtils.isEmpty(remote)) remote else message.uuid
        return result
    }

    /**
     * Throws for types other than text, image, audio, video, location and custom. The session type
     * is matched by its integer value.
     */
    fun toNimMessage(message: IMessage, sese: String?): IMMessage {
        val sessionType = SessionTypeEnum.typeOfValue(message.sessionType.value)
        val result = when (message.msgType) {
            ImMsgTypeEnum.text -> {
                MessageBuilder.createTextMessage(message.sessionId, sessionType, message.content)
            }
            // If the attachment is not the class this type expects, the safe cast yields null and
            // the call throws. The exception carries the uuid and the attachment.
            ImMsgTypeEnum.image -> {
                (message.attachment as? ImageAttachment)?.let { attachment ->
                    MessageBuilder.createImageMessage(message.sessionId, sessionType, File(attachment.hmpath))
                } ?: throw Exception("Attachment Cast Exception:${message.uuid}, attachment: ${message.attachment}")
            }
            ImMsgTypeEnum.audio -> {
                (message.attachment as? AudioAttachment)?.let { attachment ->
                    MessageBuilder.createAudioMessage(message.sessionId, sessionType, File(attachment.hmpath), attachment.hmduration)
                } ?: throw Exception("Attachment Cast Exception:${message.uuid}, attachment: ${message.attachment}")
            }
            ImMsgTypeEnum.video -> {
                (message.attachment as? VideoAttachment)?.let { attachment ->
                    MessageBuilder.createVideoMessage(message.sessionId, sessionType, File(attachment.hmpath),
                            attachment.hmduration, attachment.width, attachment.height, attachment.hmdisplayName)
                } ?: throw Exception("Attachment Cast Exception:${message.uuid}, attachment: ${message.attachment}")
            }
            ImMsgTypeEnum.location -> {
                (message.attachment as? LocationAttachment)?.let { attachment ->
                    MessageBuilder.createLocationMessage(message.sessionId, sessionType,
                            attachment.hmlatitude, attachment.hmlongitude, attachment.hmaddress)
                } ?: throw Exception("Attachment Cast Exception:${message.uuid}, attachment: ${message.attachment}")
            }
            ImMsgTypeEnum.custom -> {
                // The custom attachment is wrapped, not copied, so its JSON is produced whenever
                // the SDK asks for it.
                MessageBuilder.createCustomMessage(message.sessionId, sessionType, AttachmentWrapper(message))
            }
            else -> throw Exception("Unsupported Type Exception:${message.uuid}, type: ${message.msgType}")
        }
        // When the message already has a remote extension, apply adds the two keys to that same
        // map object, so the source IMessage's map changes too. Existing values under these keys
        // are overwritten, and a null sese is stored as null.
        result.remoteExtension = (message.remoteExtension
                ?: HashMap<String, Any?>()).apply {
            put("messageId", message.uuid)
            put("hmSI", sese)
        }
        result.localExtension = message.localExtension
        // Starts from a fresh CustomMessageConfig. When message.config is null, the SDK defaults
        // stay in place.
        result.config = CustomMessageConfig().apply {
            message.config?.let {
                enableHistory = it.enableHistory
                enableRoaming = it.enableRoaming
                enableSelfSync = it.enableSelfSync
                enablePush = it.enablePush
                enablePushNick = it.enablePushNick
                enableUnreadCount = it.enableUnreadCount
                enableRoute = it.enableRoute
                enablePersist = it.enablePersist
            }
        }
        return result
    }

    fun toMessageInstant(message: IMMessage): MessageInstant {
        val clientMsgId = getClientMsgId(message)
        val sessionId = message.sessionId
        val accId = message.fromAccount
        val msgType = mapMsgType(message.msgType)
        // The whole remote extension is serialized, including the "messageId" and "hmSI" keys.
        val msgExtra = message.remoteExtension?.run { GsonHelper.toJson(this) }

        // A text message becomes {"msg": content}. Any other type goes through toHmAttachment, and
        // a null attachment leaves the body null.
        val msgBody = if (message.msgType == MsgTypeEnum.text) {
            JSONObject().apply { put("msg", message.content) }.toString()
        } else {
            message.attachment?.run {
                toHmAttachment(this)
            }
        }

        val timestamp = message.time
        // The remote-read flag is stored as 1 or 0.
        val isRead = if (message.isRemoteRead) 1 else 0
        val config = toMessageSetting(message.config)
        val sese = message.remoteExtension?.run {
            CollectionUtils.getString(this, "hmSI")
        }
        val sequence = ChannelNim.nextSequence()
        val sessionType = message.sessionType
        return MessageInstant(
                sessionId, "",
                clientMsgId,
                accId,
                msgType,
                msgExtra,
                msgBody,
                timestamp, 0, isRead, config, sese, sequence, sessionType.value
        )
    }


    /**
     * Lets the SDK serialize an app attachment. The send flag is ignored, the call always
     * delegates with false, and a null attachment yields null.
     */
    private class AttachmentWrapper(private val message: IMessage) : MsgAttachment {
        override fun toJson(send: Boolean): String? {
           return message.attachment?.run { toJson(false) }
        }
    }

}
