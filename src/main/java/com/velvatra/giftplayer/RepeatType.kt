/*
 * Source-retained repeat constants; LOOP is Int.MAX_VALUE, the largest count an Int holds.
 */
package com.velvatra.giftplayer

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class RepeatType {
    companion object {
        const val DEFAULT = 1
        const val LOOP = Int.MAX_VALUE
    }
}
