/*
 * Lists the integer codes for a group member's role as a source-only annotation: normal 0, admin
 * 1, owner 2.
 */
package com.velvatra.hermes.db.consts

import com.bx.calmelor.trace.core.AppMethodBeat

@Retention(AnnotationRetention.SOURCE)
annotation class GroupMemberRole {
    companion object {
        init {
            AppMethodBeat.i(16277);
            AppMethodBeat.o(16277);
        }
        const val NORMAL: Int = 0
        const val ADMIN: Int = 1
        const val OWNER: Int = 2
    }
}
