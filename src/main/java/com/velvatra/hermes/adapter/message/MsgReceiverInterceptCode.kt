/*
 * Integer codes a message receiver returns, kept in source only as a type annotation; most are
 * single bits and the rest are sums of them.
 */
package com.velvatra.hermes.adapter.message

import app.session.BitFlags
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * receiver的返回状态
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class MsgReceiverInterceptCode {

    companion object {
        // 正常通过
        const val NORMAL = 60

        // 不do任何事情
        const val DO_NOTHING = 2

        // 缓存
        const val MESSAGE_CACHE = 8

        const val MESSAGE_DELETE = 64

        // 通知
        const val MESSAGE_NOTIFY = 32

        /**
         * 104 = 64 + 32 + 8, the bits of MESSAGE_DELETE, MESSAGE_NOTIFY and MESSAGE_CACHE;
         * likewise NORMAL is 60 = 32 + 16 + 8 + 4.
         */
        const val MESSAGE_NOTIFY_DELETE = 104

        const val SESSION_CACHE = 4

        const val SESSION_NOTIFY = 16

        const val MESSAGE_CACHE_DELETE = 72

        fun matchesCode(
            code: Int,
            flag: Int
        ): Boolean = BitFlags.hasFlag(code, flag)
    }
}
