/*
 * Serializable request carrying one required message id; its init brackets construction with
 * paired AppMethodBeat calls.
 */
package com.velvatra.hermes.channel.repository.model

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

data class MsgAttachReceiptRequest(val messageId: String) : Serializable {
    init {
        AppMethodBeat.i(15710)
        AppMethodBeat.o(15710)
    }
}
