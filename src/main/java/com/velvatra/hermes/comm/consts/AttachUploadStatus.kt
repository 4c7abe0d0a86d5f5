/*
 * Source-only lint annotation that limits an Int to one of five attachment transfer states, with
 * the constants in its own companion, so callers write AttachUploadStatus.FAIL.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

/**
 * 是否正在传输附件的flag
 */
@IntDef(
    AttachUploadStatus.DEF,
    AttachUploadStatus.TRANSFERRING,
    AttachUploadStatus.TRANSFERRED,
    AttachUploadStatus.FAIL,
    AttachUploadStatus.CANCEL
)
@Retention(AnnotationRetention.SOURCE)
annotation class AttachUploadStatus {

    companion object {

        /**
         * Codes 0 to 4 match HMessageAttachExtStatus.Status one for one.
         */
        const val DEF: Int = 0
        const val TRANSFERRING: Int = 1
        const val TRANSFERRED: Int = 2
        const val FAIL: Int = 3
        const val CANCEL: Int = 4

    }

}
