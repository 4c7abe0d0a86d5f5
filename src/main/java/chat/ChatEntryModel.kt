/*
 * Holds a chat entry's ID and URL, with value equality over both nullable fields. Each override
 * wraps its body in AppMethodBeat.i and AppMethodBeat.o calls that use the same number.
 */
package chat

import com.bx.calmelor.trace.core.AppMethodBeat

class ChatEntryModel(
        var entryId: String?, var entryUrl: String?) {
    override fun toString(): String {
        AppMethodBeat.i(2162)
        var text = "PTChatEntryModel(entryId=$entryId, entryUrl=$entryUrl)"
        AppMethodBeat.o(2162)
        return text
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(2163)
        // A null field hashes as 0. For example, ID "a" (hash 97) with a null URL gives 31*97+0 =
        // 3007.
        var result = entryId?.hashCode() ?: 0
        result = 31 * result + (entryUrl?.hashCode() ?: 0)
        AppMethodBeat.o(2163)
        return result
    }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(2164)
        if (this === other) {
            AppMethodBeat.o(2164)
            return true
        }
        if (other is ChatEntryModel) {
            // Both fields are mutable, so the hash and equality change if either is reassigned
            // after the object is put into a set or map.
            var equal = entryId == other.entryId && entryUrl == other.entryUrl
            AppMethodBeat.o(2164)
            return equal
        }
        AppMethodBeat.o(2164)
        return false
    }

}
