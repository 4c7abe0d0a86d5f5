/*
 * Source-only IntDef that sorts sessions into sets. The codes are sparse (0 normal, 1002 greeting,
 * 2001 stranger), so compare them by value and not as ordinals.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    SessionSetType.NORMAL,
    SessionSetType.GREETING,
    SessionSetType.STRANGER
)
@Retention(AnnotationRetention.SOURCE)
annotation class SessionSetType {
    companion object {
        //正常会话
        const val NORMAL = 0
        //打招呼会话
        const val GREETING = 1002
        //陌生人会话
        const val STRANGER = 2001
    }
}
