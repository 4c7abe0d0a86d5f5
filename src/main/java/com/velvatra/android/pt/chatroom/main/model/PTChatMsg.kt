/*
 * Base for chat messages as typed, serializable list items, with a transient localId.
 */
package com.velvatra.android.pt.chatroom.main.model

import app.tree.TypedItem
import java.io.Serializable

abstract class PTChatMsg: TypedItem, Serializable {

    @Transient var localId: Long = 0

    companion object {
        /**
         * Starts at 1 and changes only through setLocalChatMsgId; reading it does not increment
         * it.
         */
        private var localChatMsgId: Long = 1
        fun getLocalChatMsgId(): Long {
            return localChatMsgId
        }

        fun setLocalChatMsgId(localChatMsgId: Long){
            this.localChatMsgId = localChatMsgId
        }
    }
}
