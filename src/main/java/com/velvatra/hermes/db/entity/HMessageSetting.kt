/*
 * Per-message flags for sync, unread counting and persistence, embedded into each messages row as
 * three columns with no name prefix.
 */
package com.velvatra.hermes.db.entity

import androidx.room.ColumnInfo
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

/**
 * All three flags default to true, both in Kotlin and as the SQL default 1, since Room stores a
 * Boolean as an integer.
 */
open class HMessageSetting : Serializable {
    /**
     * 是否开启同步 默认开启
     */
    @ColumnInfo(defaultValue = "1")
    var syncEnabled = true

    /**
     * 该消息是否计入未读数
     */
    @ColumnInfo(defaultValue = "1")
    var shouldBeCounted = true

    /**
     * 该消息是否持久化
     */
    @ColumnInfo(defaultValue = "1")
    var persistEnable = true

    override fun toString(): String {
        AppMethodBeat.i(16456);
        val s = "HMessageSetting:" +
                "{" +
                ", syncEnabled: $syncEnabled" +
                ", shouldBeCounted: $shouldBeCounted" +
                ", persistEnable: $persistEnable" +
                "}"
        AppMethodBeat.o(16456);
        return s
    }
}
