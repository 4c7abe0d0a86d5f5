/*
 * Serializable data class holding an optional topic and content, a showCancel flag and a mutable
 * list of ButtonInfo buttons.
 */
package com.ixrovio.network

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

data class CertificationInfo(
    var topic: String?,
    var content: String?,
    var showCancel: Boolean,
    var buttonModelList: ArrayList<ButtonInfo>
) : Serializable{
    init {
        AppMethodBeat.i(251);
        AppMethodBeat.o(251);
    }
}
