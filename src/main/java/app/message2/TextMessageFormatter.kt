/*
 * Supplies a summary text for a message. Only text messages give their content, with null content
 * becoming empty; other types and the no-last-message case give an empty string.
 */
package app.message2

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.imservice.IMessage
import com.velvatra.imservice.constant.MsgTypeEnum
import im.attachment.MsgContentProvider

class TextMessageFormatter : MsgContentProvider {
    override fun getNoLastMsgContent(parentType: Int, localMsgContent: String?): String {
        return ""
    }

    override fun getMsgContent(msg: IMessage): String {
        AppMethodBeat.i(1745);
        var content = ""
        if (msg.msgType == MsgTypeEnum.text) {
            content = msg.content ?: ""
        }
        AppMethodBeat.o(1745);
        return content
    }

}
