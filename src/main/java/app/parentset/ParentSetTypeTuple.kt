/*
 * Room column projection pairing a session id with its parentSetType, which defaults to 0 when not
 * given; toString is wrapped in AppMethodBeat calls.
 */
package app.parentset

import androidx.room.ColumnInfo
import com.bx.calmelor.trace.core.AppMethodBeat

data class ParentSetTypeTuple(
        @ColumnInfo(name = "sessionId")
        val sessionId: String,
        @ColumnInfo(name = "parentSetType")
        val parentSetType: Int = 0) {

    override fun toString(): String {
        AppMethodBeat.i(16461)
        val name: String = "HParentSetTypeTuple(sessionId=$sessionId, parentSetType=$parentSetType)"
        AppMethodBeat.o(16461)
        return name
    }
}
