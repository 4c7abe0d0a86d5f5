/*
 * Serializable request holding one top value, which is 0 when the caller passes none.
 */
package com.velvatra.hermes.channel.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

data class MsgConfigRequest(val top: Int = 0): Serializable {
    /**
     * Only makes paired AppMethodBeat i and o calls with the same number, touching no field.
     */
    init {
        AppMethodBeat.i(15721)
        AppMethodBeat.o(15721)
    }
}
