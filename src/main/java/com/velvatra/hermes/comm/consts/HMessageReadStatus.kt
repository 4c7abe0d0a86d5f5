/*
 * Nested lint IntDef for a message's read state. READ is 0 and UNREAD is 1, so an Int left at 0
 * counts as read.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

class HMessageReadStatus {

    @IntDef(
        Status.READ,
        Status.UNREAD
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {

        companion object {

            // 已读
            const val READ: Int = 0

            // 未读
            const val UNREAD: Int = 1

        }

    }

}
