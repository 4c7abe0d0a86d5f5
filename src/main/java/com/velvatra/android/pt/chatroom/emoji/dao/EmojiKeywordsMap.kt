/*
 * Room entity that maps one keyword to a list of emoji ids, stored in table im_emoji_keywords_map.
 */
package com.velvatra.android.pt.chatroom.emoji.dao

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import app.emoji.GsonInitializer

import java.io.Serializable

/**
 * The unique index on key permits one row per non-null keyword, while uid is the generated row id.
 */
@Entity(tableName = "im_emoji_keywords_map", indices = [Index(value = ["key"], unique = true)])
data class EmojiKeywordsMap(
        var key: String?
) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var uid: Int = 0
    /**
     * Room stores this list in one column through the converters in GsonInitializer.
     */
    @TypeConverters(GsonInitializer::class)
    var emojiIds: List<String>? = null
}
