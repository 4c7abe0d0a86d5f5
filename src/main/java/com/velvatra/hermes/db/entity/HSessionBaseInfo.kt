/*
 * Shared name, avatar, version and ext fields for a session. The class carries Room column
 * annotations but no Entity, so these fields become columns only through an entity that embeds or
 * extends it.
 */
package com.velvatra.hermes.db.entity

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

open class HSessionBaseInfo : Serializable {
    /**
     * 名字
     */
    var name: String? = null

    /**
     * 头像
     */
    var avatar: String? = null

    /**
     * Ignore keeps this runtime-only object out of the table.
     */
    @Ignore
    var extObj: Any? = null

    /**
     * 版本号
     */
    @ColumnInfo(defaultValue = "0")
    var version = 0L

    /**
     * 扩展信息
     */
    var ext: String? = null
    override fun toString(): String {
        AppMethodBeat.i(16466);
        val s = "HSessionBaseInfo:" +
                "{" +
                ", sessionName: $name" +
                ", avatar: $avatar" +
                ", version: $version" +
                ", ext: $ext" +
                "}"
        AppMethodBeat.o(16466);
        return s
    }
}
