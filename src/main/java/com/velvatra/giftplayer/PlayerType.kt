/*
 * Source-retained int constants naming the player, VAP or YPP, behind an event.
 */
package com.velvatra.giftplayer

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class PlayerType {
    companion object {
        const val VAP = 0
        const val YPP = 1

    }
}
