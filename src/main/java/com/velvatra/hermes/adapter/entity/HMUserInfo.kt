/*
 * Exposes one stored user-info entity as an IMUserInfo. Each property getter and setter reads or
 * writes the matching entity field directly, with nothing cached here; sex maps onto the entity's
 * gender field. The only value copied is accId, taken once at construction. Accessors are
 * bracketed by matching AppMethodBeat.i/AppMethodBeat.o calls. Writes change only the in-memory
 * entity.
 */
package com.velvatra.hermes.adapter.entity

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.db.entity.HUserInfoEntity
import com.velvatra.imservice.IMUserInfo

/**
 * Wraps the given entity by reference. Writes through this object show up for anyone else holding
 * userInfoEntity, and the reverse is also true.
 */
class HMUserInfo constructor(internal val userInfoEntity: HUserInfoEntity) : IMUserInfo{

    /**
     * Builds a fresh entity from just the two ids. Example: HMUserInfo(accId = "a1") passes ("",
     * "a1"), because a null parentId is replaced by "". All other fields keep the entity's
     * defaults.
     */
    constructor(parentId: String? = null, accId: String) : this(HUserInfoEntity(parentId ?: "", accId))

    /**
     * Copied once when the object is built; it is not a live read of the entity field.
     */
    override val accId: String = userInfoEntity.accId

    /**
     * Each getter reads the entity field on every call, so it sees changes made directly on the
     * entity.
     */
    override var age: Int
        get() {
            AppMethodBeat.i(9075);
            val age = userInfoEntity.age;
            AppMethodBeat.o(9075);
            return age;
        }
        set(value) {
            AppMethodBeat.i(9077);
            userInfoEntity.age = value;
            AppMethodBeat.o(9077);
        }

    /**
     * A nullable field; setting null stores null on the entity.
     */
    override var avatar: String?
        get() {
            AppMethodBeat.i(9049);
            val avatar = userInfoEntity.avatar;
            AppMethodBeat.o(9049);
            return avatar;
        }
        set(value) {
            AppMethodBeat.i(9051);
            userInfoEntity.avatar = value;
            AppMethodBeat.o(9051);
        }

    override var ext: String?
        get() {
            AppMethodBeat.i(9079);
            val ext = userInfoEntity.ext;
            AppMethodBeat.o(9079);
            return ext;
        }
        set(value) {
            AppMethodBeat.i(9081);
            userInfoEntity.ext = value;
            AppMethodBeat.o(9081);
        }

    /**
     * The group fields below live on the same entity as the profile fields, so one instance
     * carries both.
     */
    override var groupId: String?
        get() {
            AppMethodBeat.i(9037);
            val groupId = userInfoEntity.groupId;
            AppMethodBeat.o(9037);
            return groupId;
        }
        set(value) {
            AppMethodBeat.i(9039);
            userInfoEntity.groupId = value;
            AppMethodBeat.o(9039);
        }

    /**
     * Stored as a plain Int; the setter accepts any value without checks.
     */
    override var groupMemberRole: Int
        get() {
            AppMethodBeat.i(9061);
            val groupMemberRole = userInfoEntity.groupMemberRole;
            AppMethodBeat.o(9061);
            return groupMemberRole;
        }
        set(value) {
            AppMethodBeat.i(9062);
            userInfoEntity.groupMemberRole = value;
            AppMethodBeat.o(9062);
        }

    /**
     * Kept separate from userVersion; updating one does not change the other.
     */
    override var groupMemberVersion: Int
        get() {
            AppMethodBeat.i(9056);
            val groupMemberVersion = userInfoEntity.groupMemberVersion;
            AppMethodBeat.o(9056);
            return groupMemberVersion;
        }
        set(value) {
            AppMethodBeat.i(9058);
            userInfoEntity.groupMemberVersion = value;
            AppMethodBeat.o(9058);
        }

    /**
     * A separate field from remarkName, so setting either one leaves the other as it was.
     */
    override var groupRemarkName: String?
        get() {
            AppMethodBeat.i(9047);
            val groupRemarkName = userInfoEntity.groupRemarkName;
            AppMethodBeat.o(9047);
            return groupRemarkName;
        }
        set(value) {
            AppMethodBeat.i(9048);
            userInfoEntity.groupRemarkName = value;
            AppMethodBeat.o(9048);
        }

    override var nickName: String?
        get() {
            AppMethodBeat.i(9041);
            val nickName = userInfoEntity.nickName;
            AppMethodBeat.o(9041);
            return nickName;
        }
        set(value) {
            AppMethodBeat.i(9043);
            userInfoEntity.nickName = value;
            AppMethodBeat.o(9043);
        }

    override var remarkName: String?
        get() {
            AppMethodBeat.i(9044);
            val remarkName = userInfoEntity.remarkName;
            AppMethodBeat.o(9044);
            return remarkName;
        }
        set(value) {
            AppMethodBeat.i(9046);
            userInfoEntity.remarkName = value;
            AppMethodBeat.o(9046);
        }

    // Stored on the entity as gender
    override var sex: Int
        get() {
            AppMethodBeat.i(9071);
            val gender = userInfoEntity.gender;
            AppMethodBeat.o(9071);
            return gender;
        }
        set(value) {
            AppMethodBeat.i(9073);
            userInfoEntity.gender = value;
            AppMethodBeat.o(9073);
        }

    /**
     * Independent of accId: this field can be changed or set to null, while accId stays fixed.
     */
    override var uid: String?
        get() {
            AppMethodBeat.i(9033);
            val uid = userInfoEntity.uid;
            AppMethodBeat.o(9033);
            return uid;
        }
        set(value) {
            AppMethodBeat.i(9035);
            userInfoEntity.uid = value;
            AppMethodBeat.o(9035);
        }

    override var userVersion: Int
        get() {
            AppMethodBeat.i(9052);
            val userVersion = userInfoEntity.userVersion;
            AppMethodBeat.o(9052);
            return userVersion;
        }
        set(value) {
            AppMethodBeat.i(9054);
            userInfoEntity.userVersion = value;
            AppMethodBeat.o(9054);
        }

    /**
     * Written straight to the entity with no other side effects in this class.
     */
    override var isFriend: Boolean
        get() {
            AppMethodBeat.i(9064);
            val friend = userInfoEntity.isFriend ;
            AppMethodBeat.o(9064);
            return friend;
        }
        set(value) {
            AppMethodBeat.i(9065);
            userInfoEntity.isFriend  = value;
            AppMethodBeat.o(9065);
        }

    /**
     * Belongs to this user entity and is separate from any session-level no-disturb flag.
     */
    override var isNoDisturb: Boolean
        get() {
            AppMethodBeat.i(9067);
            val noDisturb = userInfoEntity.isNoDisturb;
            AppMethodBeat.o(9067);
            return noDisturb;
        }
        set(value) {
            AppMethodBeat.i(9068);
            userInfoEntity.isNoDisturb  = value;
            AppMethodBeat.o(9068);
        }
}
