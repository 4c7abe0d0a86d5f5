/*
 * Serializable verification input holding identity fields, optional organization ids, a trace id
 * and extra string pairs.
 */
package com.elralix.verification

import java.io.Serializable

data class VerifyExtra (
        var userName:String ="",
        var idCard: String = "",
        var uid:String = "",
        var smAppid : String ?= null,
        var smOgranization : String ?= null,
        val traceId:String? = "",
        var extra: Map<String,String>? = null
    ):Serializable
