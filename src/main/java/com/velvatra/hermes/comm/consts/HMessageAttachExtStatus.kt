/*
 * Nested lint IntDef for a message attachment's transfer status, written
 * HMessageAttachExtStatus.Status.X.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

class HMessageAttachExtStatus {

    @IntDef(
        Status.DEF,
        Status.TRANSFERRING,
        Status.TRANSFERRED,
        Status.FAIL,
        Status.CANCEL
    )
    /**
     * Codes 0 to 4 run default, transferring, transferred, failed and cancelled, and they equal
     * the AttachUploadStatus constants value for value.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status {

        companion object {
            // 默认
            const val DEF: Int = 0

            // 传输中
            const val TRANSFERRING: Int = 1

            // 传输成功
            const val TRANSFERRED: Int = 2

            // 传输失败
            const val FAIL: Int = 3

            // 取消
            const val CANCEL: Int = 4
        }

    }

}
