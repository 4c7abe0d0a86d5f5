/*
 * Serializable request naming a session, its imSessionType and a status, all three required at
 * construction.
 */
package com.velvatra.hermes.channel.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

class NoDisturbRequest(
    val status: Int,
    val sessionId: String,
    val imSessionType: Int) : Serializable {

    /**
     * Only paired AppMethodBeat calls; no field is checked or changed here.
     */
    init {
        AppMethodBeat.i(15725)
        AppMethodBeat.o(15725)
    }
}
