/*
 * Nests ActionType, an empty annotation kept only in source, not bytecode.
 */
package com.pt.basenotification.notification

import kotlin.annotation.AnnotationRetention

// 消息类型
class NotificationType {

    @Retention(AnnotationRetention.SOURCE)
    annotation class ActionType
}
