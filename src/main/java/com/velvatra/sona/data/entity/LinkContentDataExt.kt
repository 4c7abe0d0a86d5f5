/*
 * Holds a flat set of mutable properties as a serializable data class, with toString, hashCode and
 * equals written out by hand instead of generated. Each of the three methods brackets its work
 * with AppMethodBeat.i and AppMethodBeat.o, using one number per method (5120, 5121, 5122). equals
 * calls AppMethodBeat.o before every return, so each i call is matched by exactly one o call.
 * hashCode and equals both cover the same 23 properties in declaration order, which keeps equal
 * objects hashing alike.
 */
package com.velvatra.sona.data.entity

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

/**
 * Every property is a var with a default, so the no-argument constructor works. Changing a
 * property after the object is stored in a hash-based collection changes its hash code.
 */
data class LinkContentDataExt(
    var faceId: String = "",
    var sonaRoomId: String = "",
    var gameCode: String = "",
    var modeType: Int = 0,

    var inviterUid: String? = null,
    var inviterUsername: String? = null,
    var inviterAvatar: String? = null,

    var inviteesUid: String? = null,
    var inviteesUsername: String? = null,
    var inviteesAvatar: String? = null,

    var otherLiveId: String? = null,
    var otherLiveRoomId: String? = null,
    var word: String? = null,
    var isFollowOther: Boolean = false,
    var sence: String? = null,
    var bizType: String? = null,

    var gameRecordId: String? = null,
    var sonaGameId: String? = null,

    var uid: String? = null,
    var avatar: String? = null,
    var username: String? = null,

    var pkInfo: PKInfo? = null,
    var linkId: String? = null
) : Serializable {
    /**
     * Builds the same text shape the compiler would generate, listing all 23 properties by name.
     * Null properties print as "null", and pkInfo prints through its own toString.
     */
    override fun toString(): String {
        AppMethodBeat.i(5120);
        val str = "LinkContentDataExt(faceId=$faceId, sonaRoomId=$sonaRoomId, gameCode=$gameCode, modeType=$modeType, inviterUid=$inviterUid, inviterUsername=$inviterUsername, inviterAvatar=$inviterAvatar, inviteesUid=$inviteesUid, inviteesUsername=$inviteesUsername, inviteesAvatar=$inviteesAvatar, otherLiveId=$otherLiveId, otherLiveRoomId=$otherLiveRoomId, word=$word, isFollowOther=$isFollowOther, sence=$sence, bizType=$bizType, gameRecordId=$gameRecordId, sonaGameId=$sonaGameId, uid=$uid, avatar=$avatar, username=$username, pkInfo=$pkInfo, linkId=$linkId)"
        AppMethodBeat.o(5120);
        return str;
    }

    /**
     * Folds the properties into one Int with the usual multiply-by-31 pattern, adding each
     * property's hash in order. Arithmetic overflow wraps silently, which is harmless for hashing.
     */
    override fun hashCode(): Int {
        AppMethodBeat.i(5121);
        // For example, if faceId hashes to 2 and sonaRoomId to 3, result becomes 31 * 2 + 3 = 65
        // before gameCode is added.
        var result = faceId.hashCode()
        result = 31 * result + sonaRoomId.hashCode()
        result = 31 * result + gameCode.hashCode()
        // modeType adds its raw Int value rather than a hash.
        result = 31 * result + modeType
        // Each nullable property contributes 0 when null, so null and a value that hashes to 0 add
        // the same amount.
        result = 31 * result + (inviterUid?.hashCode() ?: 0)
        result = 31 * result + (inviterUsername?.hashCode() ?: 0)
        result = 31 * result + (inviterAvatar?.hashCode() ?: 0)
        result = 31 * result + (inviteesUid?.hashCode() ?: 0)
        result = 31 * result + (inviteesUsername?.hashCode() ?: 0)
        result = 31 * result + (inviteesAvatar?.hashCode() ?: 0)
        result = 31 * result + (otherLiveId?.hashCode() ?: 0)
        result = 31 * result + (otherLiveRoomId?.hashCode() ?: 0)
        result = 31 * result + (word?.hashCode() ?: 0)
        // The Boolean is mapped to 1 or 0 so it can be added as an Int.
        result = 31 * result + (if (isFollowOther) 1 else 0)
        result = 31 * result + (sence?.hashCode() ?: 0)
        result = 31 * result + (bizType?.hashCode() ?: 0)
        result = 31 * result + (gameRecordId?.hashCode() ?: 0)
        result = 31 * result + (sonaGameId?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        // This relies on PKInfo's own hashCode, so it must agree with PKInfo's equals for this
        // method to stay consistent.
        result = 31 * result + (pkInfo?.hashCode() ?: 0)
        result = 31 * result + (linkId?.hashCode() ?: 0)
        AppMethodBeat.o(5121);
        return result;
    }

    /**
     * Compares the properties one by one in declaration order and returns false at the first
     * mismatch. Each early return calls AppMethodBeat.o first so the trace pair is closed.
     */
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(5122);
        // Same reference short-circuits before any property is read.
        if (this === other) {
            AppMethodBeat.o(5122);
            return true
        }
        // Rejects null and any other type. The smart cast after this check lets the code below
        // read other's properties directly.
        if (other !is LinkContentDataExt) {
            AppMethodBeat.o(5122);
            return false
        }

        // String comparisons with != use equals, so two distinct strings with the same text count
        // as equal.
        if (faceId != other.faceId) {
            AppMethodBeat.o(5122);
            return false
        }
        if (sonaRoomId != other.sonaRoomId) {
            AppMethodBeat.o(5122);
            return false
        }
        if (gameCode != other.gameCode) {
            AppMethodBeat.o(5122);
            return false
        }
        if (modeType != other.modeType) {
            AppMethodBeat.o(5122);
            return false
        }
        if (inviterUid != other.inviterUid) {
            AppMethodBeat.o(5122);
            return false
        }
        if (inviterUsername != other.inviterUsername) {
            AppMethodBeat.o(5122);
            return false
        }
        if (inviterAvatar != other.inviterAvatar) {
            AppMethodBeat.o(5122);
            return false
        }
        if (inviteesUid != other.inviteesUid) {
            AppMethodBeat.o(5122);
            return false
        }
        if (inviteesUsername != other.inviteesUsername) {
            AppMethodBeat.o(5122);
            return false
        }
        if (inviteesAvatar != other.inviteesAvatar) {
            AppMethodBeat.o(5122);
            return false
        }
        if (otherLiveId != other.otherLiveId) {
            AppMethodBeat.o(5122);
            return false
        }
        if (otherLiveRoomId != other.otherLiveRoomId) {
            AppMethodBeat.o(5122);
            return false
        }
        if (word != other.word) {
            AppMethodBeat.o(5122);
            return false
        }
        if (isFollowOther != other.isFollowOther) {
            AppMethodBeat.o(5122);
            return false
        }
        if (sence != other.sence) {
            AppMethodBeat.o(5122);
            return false
        }
        if (bizType != other.bizType) {
            AppMethodBeat.o(5122);
            return false
        }
        if (gameRecordId != other.gameRecordId) {
            AppMethodBeat.o(5122);
            return false
        }
        if (sonaGameId != other.sonaGameId) {
            AppMethodBeat.o(5122);
            return false
        }
        if (uid != other.uid) {
            AppMethodBeat.o(5122);
            return false
        }
        if (avatar != other.avatar) {
            AppMethodBeat.o(5122);
            return false
        }
        if (username != other.username) {
            AppMethodBeat.o(5122);
            return false
        }
        // Delegates to PKInfo's equals, and two null values count as equal.
        if (pkInfo != other.pkInfo) {
            AppMethodBeat.o(5122);
            return false
        }
        // The last property decides the result directly, so AppMethodBeat.o is called once here
        // for both outcomes.
        var result = linkId == other.linkId
        AppMethodBeat.o(5122);
        return result;
    }
}
