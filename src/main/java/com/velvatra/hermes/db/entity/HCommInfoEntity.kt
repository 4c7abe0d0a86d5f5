/*
 * Room row in comm_info, keyed by a string id, that stores session-list sync timestamps and two
 * configuration strings as text.
 */
package com.velvatra.hermes.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.Serializable

@Entity(tableName = "comm_info")
open class HCommInfoEntity(id: String = "") : Serializable {

    @PrimaryKey
    var id: String = id
        set(value) {
            AppMethodBeat.i(16440);
            field = value
            AppMethodBeat.o(16440);
        }

    /**
     * 保存会话列表同步的时间戳
     */
    var sessionLastSyncTime: Long = 0

    /**
     *  保存更多会话的时间戳
     */
    var sessionLastLoaMoreTime: Long = 0

    /**
     *  保存会话的配置信息
     */
    var sessionConfigInfo: String? = null

    /**
     * 保存登录云信配置信息
     */
    var loginNimConfigInfo: String? = null

    /**
     * loginNimConfigInfo is left out of this text, so it never appears in logs built from
     * toString.
     */
    override fun toString(): String {
        AppMethodBeat.i(16439);
        val s = "HCommInfo:" +
                "{" +
                ", id: $id" +
                ", sessionLastSyncTime: $sessionLastSyncTime" +
                ", sessionLastLoaMoreTime: $sessionLastLoaMoreTime" +
                ", sessionConfigInfo: $sessionConfigInfo" +
                "}"
        AppMethodBeat.o(16439);
        return s
    }
}
