/*
 * Nested lint IntDef, written TriggerType.Type.X, that labels a trigger source with codes 0 to 4:
 * default, in-app chat, push click, message box and hot start.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

class TriggerType {

    @IntDef(
        Type.DEFAULT,
        Type.IN_APP_CHAT,
        Type.PUSH_CLICK,
        Type.MESSAGE_BOX,
        Type.HOT_START
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {

        companion object {

            const val DEFAULT = 0

            const val IN_APP_CHAT = 1

            const val PUSH_CLICK = 2

            const val MESSAGE_BOX = 3

            const val HOT_START = 4
        }

    }

}
