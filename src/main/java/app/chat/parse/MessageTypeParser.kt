/*
 * Reads the integer textType field from a JSON string and maps it to a MessageType through
 * MessageType.fromTextType. convert only forwards to parseMessageType.
 */
package app.chat.parse

import com.alibaba.fastjson.JSON
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.im.message.MessageType

/**
 * 根据textType 解析消息类型
 */
class MessageTypeParser : Converter<String, MessageType> {

    fun parseMessageType(value: String): MessageType? {
        AppMethodBeat.i(27031)
        // If textType is absent, fastjson's getIntValue gives 0, so fromTextType is asked for type
        // 0.
        val typeValue = JSON.parseObject(value).getIntValue("textType")
        val type = MessageType.fromTextType(typeValue)
        AppMethodBeat.o(27031)
        return type
    }

    override fun convert(input: String): MessageType? {
        AppMethodBeat.i(27032)
        val parseMessageType = parseMessageType(input)
        AppMethodBeat.o(27032)
        return parseMessageType
    }
}
