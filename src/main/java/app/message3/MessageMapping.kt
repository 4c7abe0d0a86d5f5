/*
 * Converts outgoing IMessage objects into MessageInstant records and decodes incoming Mercury
 * message bodies back into MessageInstant. For text messages, the content is wrapped in a JSON
 * object under "msg". The extension map gets a "messageId" entry set to the uuid before being
 * serialized.
 */
package app.message3

import message.MercuryMessage
import app.log2.HermesLogger
import app.util.GsonHelper
import com.google.gson.reflect.TypeToken
import com.velvatra.hermes.channel.repository.model.MessageInstant
import com.velvatra.hermes.channel.repository.model.MessageSetting
import com.velvatra.imservice.IMessage
import com.velvatra.imservice.constant.MsgTypeEnum
import connstate.ChannelSocket
import org.json.JSONObject

object MessageMapping {

    /**
     * All three flags are true, and toMessageInstant attaches this setting to every record it
     * builds.
     */
    fun defaultSetting():MessageSetting{
        return MessageSetting(true,true,true)
    }

    fun toMessageInstant(message: IMessage,errorMessage:String?): MessageInstant {
        // Only text is wrapped: content hi becomes {"msg":"hi"}. Other types pass their content
        // through unchanged.
        val content = if(message.msgType == MsgTypeEnum.text) JSONObject().put("msg", message.content).toString() else message.content
        // A missing extension is replaced with an empty map, so "messageId" can always be added.
        val extension = message.remoteExtension ?: hashMapOf()
        extension["messageId"] = message.uuid
        // Server id and hmSI start null and both status counters start at 0. The client id is the
        // message uuid, and the source is ChannelSocket.typeId.
        return MessageInstant(
            sessionId = message.sessionId,
            serverMsgId = null,
            clientMsgId = message.uuid,
            fromAccId = message.fromAccount,
            type = message.msgType.value,
            ext = GsonHelper.toJson(extension),
            content = content,
            sendTime = message.time,
            msgExtStatus = 0,
            readState = 0,
            msgSetting = defaultSetting(),
            errmsg = errorMessage,
            hmSI = null,
            source = ChannelSocket.typeId,
            sessionType = message.sessionType.value
        )
    }

    fun fromMercuryMessage(mercuryMessage: MercuryMessage): MessageInstant? {
        // Returns null when the body is null. Otherwise the bytes are read as UTF-8, parsed, and
        // the raw JSON is logged at debug level.
        return mercuryMessage.getBody()?.toString(Charsets.UTF_8)?.let { json ->
            val instant = GsonHelper.fromJsonWithType(json,MessageInstantType())
            HermesLogger.debug("MessageDataMapping", "msg:$json")
            instant
        }
    }

    /**
     * Subclassing TypeToken captures MessageInstant as the target type for Gson parsing.
     */
    class MessageInstantType : TypeToken<MessageInstant>(){}
}
