/*
 * Serializable data class that bundles a nullable traceId, three integer codes (scene, certType,
 * showType), a CertificationInfo and a non-null riskTraceId.
 */
package com.ixrovio.network

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

data class LimitingConsumption(
    var traceId: String?,
    var scene: Int,
    var certType: Int,
    var showType: Int,
    var certification: CertificationInfo,
    var riskTraceId: String
) : Serializable {
    init {
        AppMethodBeat.i(304);
        AppMethodBeat.o(304);
    }
}
