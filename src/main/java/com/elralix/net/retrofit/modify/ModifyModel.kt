/*
 * Holds field replacements as a concurrent map from field name to new value.
 */
package com.elralix.net.retrofit.modify

import com.bx.calmelor.trace.core.AppMethodBeat

import java.util.concurrent.ConcurrentHashMap

data class ModifyModel(val map: ConcurrentHashMap<String, String>) {

    companion object {
        fun obtain(key: String, value: String): ModifyModel {
            AppMethodBeat.i(2450)
            // The map starts with exactly one entry, the given key mapped to the given value.
            val model = ModifyModel(ConcurrentHashMap<String, String>().also { it[key] = value })
            AppMethodBeat.o(2450)
            return model
        }
    }
}
