/*
 * Supplies the content text of a message, and a non-null string for a given type.
 */
package im.attachment

import com.velvatra.imservice.IMessage

interface MsgContentProvider {
    /**
     * 获取消息内容
     */
    fun getMsgContent(message: IMessage): String?

    fun getNoLastMsgContent(
        type: Int,
        defaultContent: String? = null
    ): String
}
