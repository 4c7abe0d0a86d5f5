/*
 * Source-only IntDef that restricts an Int to two channel kinds, 0 and 1, declared in its
 * companion.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    ChannelType.YUN_XIN,
    ChannelType.HERMES
)
@Retention(AnnotationRetention.SOURCE)
annotation class ChannelType {
    companion object {
        const val YUN_XIN: Int = 0 // 云信
        const val HERMES: Int = 1  // 赫尔墨斯
    }
}
