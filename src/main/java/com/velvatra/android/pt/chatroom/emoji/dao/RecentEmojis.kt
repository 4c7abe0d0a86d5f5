/*
 * Room entity for a recently used emoji, keyed by entryId, holding its text, asset path and a
 * millisecond timestamp.
 */
package com.velvatra.android.pt.chatroom.emoji.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.bx.calmelor.trace.core.AppMethodBeat

import java.io.Serializable

@Entity(tableName = "im_recent_emojis", indices = [Index(value = ["entryId", "updateTime"])])
class RecentEmojis(
        @ColumnInfo(name = "entryId")
        @PrimaryKey
        val entryId: String,
        val text: String?,
        val assetPath: String?) : Serializable {
    var uid: String? = null
    var updateTime = 0L

    /**
     * Every construction stamps updateTime with the current wall-clock time, and the AppMethodBeat
     * calls bracket the block with the same id.
     */
    init {
        AppMethodBeat.i(20062);
        updateTime = System.currentTimeMillis()
        AppMethodBeat.o(20062);

    }
}
