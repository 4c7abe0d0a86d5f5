/*
 * Lists the integer gender codes as a source-only annotation, with 0 for unknown, 1 for male and 2
 * for female.
 */
package com.velvatra.hermes.db.consts

import com.bx.calmelor.trace.core.AppMethodBeat

@Retention(AnnotationRetention.SOURCE)
annotation class UserGender {
    companion object {
        init {
            AppMethodBeat.i(16284);
            AppMethodBeat.o(16284);
        }
        const val UNKNOWN = 0
        const val MALE = 1
        const val FEMALE = 2
    }
}
