/*
 * Nested lint IntDef for a message's send outcome, written HMessageSendStatus.Status.X.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

class HMessageSendStatus {

    @IntDef(
        Status.SENDING,
        Status.SUCCESS,
        Status.FAIL,
        Status.REJECTED,
        Status.EVENT_IN_BLACKLIST
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {
        /**
         * SENDING is 0, so an unset Int means in progress. SUCCESS is 1, and 2 to 4 are separate
         * failure codes: failed, rejected, blacklisted.
         */
        companion object {

            // 发送中
            const val SENDING: Int = 0

            // 发送成功
            const val SUCCESS: Int = 1

            // 发送失败
            const val FAIL: Int = 2

            // 被拒
            const val REJECTED: Int = 3

            // 黑名单中， 发送失败
            const val EVENT_IN_BLACKLIST: Int = 4

        }

    }

}
