/*
 * Serializable message record with mostly nullable or defaulted fields. hmSI, source and
 * sessionType have no defaults, so every constructor call must pass them. msgSetting falls back to
 * a MessageSetting with all flags true.
 */
package com.velvatra.hermes.channel.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

data class MessageInstant(
    val sessionId: String? = null,
    val serverMsgId: String? = null,
    val clientMsgId: String? = null,
    val fromAccId: String? = null,
    val type: Int = 0,
    val ext: String? = null,
    val content: String? = null,
    val sendTime: Long = 0L,
    val msgExtStatus: Int = 0,
    val readState: Int = 0,
    val msgSetting: MessageSetting = MessageSetting(),
    val hmSI: String?,
    val source: Int,
    val sessionType: Int,
    val errmsg: String? = null
) : Serializable {
    /**
     * The init body only brackets construction with paired AppMethodBeat calls that share one id.
     */
    init {
        AppMethodBeat.i(15697)
        AppMethodBeat.o(15697)
    }
}
