/*
 * Serializable data class holding four non-null strings that describe a button: type, title,
 * scheme and schemeType.
 */
package com.ixrovio.network

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

data class ButtonInfo(
    var type: String,
    var title: String,
    var scheme: String,
    var schemeType: String
) : Serializable{
    init {
        AppMethodBeat.i(229);
        AppMethodBeat.o(229);
    }
}
