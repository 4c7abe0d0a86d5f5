/*
 * Source-only IntDef for message content types, with constants in the companion. Codes are not
 * contiguous: 0 to 7 cover the built-in kinds, 10 and 11 come after a gap, and CUSTOM is 100.
 */
package com.velvatra.hermes.comm.consts

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention

@IntDef(
    HMessageType.UNKNOWN,
    HMessageType.TEXT,
    HMessageType.IMAGE,
    HMessageType.AUDIO,
    HMessageType.VIDEO,
    HMessageType.LOCATION,
    HMessageType.NOTIFICATION,
    HMessageType.FILE,
    HMessageType.AVCHAT,
    HMessageType.ROBOT,
    HMessageType.CUSTOM
)
@Retention(AnnotationRetention.SOURCE)
annotation class HMessageType {
    companion object {
        /**
         * Negative, so it stays apart from every other code here, all of which are 0 or above.
         */
        const val UNKNOWN = -1
        const val TEXT = 0          // 文本
        const val IMAGE = 1         // 图片
        const val AUDIO = 2         // 语音
        const val VIDEO = 3         // 视频
        const val LOCATION = 4      // 位置
        const val NOTIFICATION = 5  // 通知
        const val FILE = 6          // 文件
        const val AVCHAT = 7        // 音视频通话记录

        const val TIP = 10           // tip消息
        const val ROBOT = 11         // 机器消息
        const val CUSTOM = 100       // 自定义消息
    }
}
