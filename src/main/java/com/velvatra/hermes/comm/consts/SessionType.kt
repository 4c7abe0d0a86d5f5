/*
 * Source-only IntDef for the kind of conversation, with constants in the companion.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    SessionType.P2P,
    SessionType.GROUP,
    SessionType.SELF_TO_SELF
)
@Retention(AnnotationRetention.SOURCE)
annotation class SessionType {
    companion object {
        //0代表点对点单聊，1代表群聊
        const val P2P = 0
        const val GROUP = 1
        /**
         * Negative code for a chat with oneself, outside the 0/1 range named in the comment above.
         */
        const val SELF_TO_SELF = -1
    }
}
