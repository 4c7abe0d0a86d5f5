/*
 * Maps a message and its status code to an integer result.
 */
package app.chat.session

import com.velvatra.imservice.IMessage

interface MessageEvaluator {
    fun evaluateMessage(imessage: IMessage, msgStatus: Int): Int
}
