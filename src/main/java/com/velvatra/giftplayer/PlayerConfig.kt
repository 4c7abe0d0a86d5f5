/*
 * Serializable description of one gift playback: which player, the source url, optional tag-keyed
 * extra values and a repeat count.
 */
package com.velvatra.giftplayer

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

open class PlayerConfig(
    val playerType: Int,
    val url: String,
    val extraInfo: Map<String, String>? = null,
    val repeat: Int = RepeatType.DEFAULT
) : Serializable {
    init {
        AppMethodBeat.i(22704)
        AppMethodBeat.o(22704)
    }
}
