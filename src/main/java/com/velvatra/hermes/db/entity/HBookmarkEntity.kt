/*
 * Room row in book_mark holding a begin and end sync time for a session and type, indexed on
 * sessionId and on type.
 */
package com.velvatra.hermes.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "book_mark",
    indices = [Index(value = ["sessionId"]), Index(value = ["type"])]
)
class HBookmarkEntity : Serializable {
    /**
     * Left at 0, the key counts as unset on insert, and Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(defaultValue = "0")
    var bookmarkId: Long = 0;
    @ColumnInfo(defaultValue = "0")
    var type = 0
    var sessionId: String? = null
    @ColumnInfo(defaultValue = "0")
    var beginSyncTime: Long = 0
    @ColumnInfo(defaultValue = "0")
    var endSyncTime: Long = 0
}
