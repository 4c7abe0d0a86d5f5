/*
 * Pairs a user id string with an integer volume and is Serializable. toString, hashCode and equals
 * are written out over both fields inside AppMethodBeat.i/o pairs.
 */
package com.velvatra.sona.data.entity

import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

data class UserVolume (
    var uid: String,
    var volume: Int
): Serializable {
    override fun toString(): String {
        AppMethodBeat.i(5915);
        val str = "UserVolume(uid=$uid, volume=$volume)"
        AppMethodBeat.o(5915);
        return str;
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(5916);
        // For uid "a" (hash 97) and volume 5, the result is 31 * 97 + 5 = 3012.
        var result = uid.hashCode()
        result = 31 * result + volume
        AppMethodBeat.o(5916);
        return result
    }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(5917);
        if (this === other) {
            AppMethodBeat.o(5917);
            return true
        };
        // The is check also rejects null, which returns false.
        if (other !is UserVolume) { AppMethodBeat.o(5917); return false };

        if (uid != other.uid) { AppMethodBeat.o(5917); return false }
        if (volume != other.volume) { AppMethodBeat.o(5917); return false }
        AppMethodBeat.o(5917);
        return true
    }

}
