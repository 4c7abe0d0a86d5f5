/*
 * Room access for the im_recent_emojis table: reads one uid's rows newest updateTime first,
 * inserts rows that replace any conflicting row, and deletes rows whose text matches any given tag
 * across every uid.
 */
package app.emoji2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velvatra.android.pt.chatroom.emoji.dao.RecentEmojis

@Dao
interface RecentEmojisDao {

    /**
     * 查询最近使用的表情
     */
    @Query("SELECT * FROM im_recent_emojis WHERE uid = :uid ORDER BY updateTime DESC")
    fun findRecentEmojis(uid: String): List<RecentEmojis>?

    /**
     * 插入最近使用表情
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecentEmoji(recentEmojis: RecentEmojis): Long

    /**
     * 删除最近使用表情
     */
    @Query("DELETE FROM im_recent_emojis WHERE `text` IN (:tags)")
    fun deleteRecentEmojisByTags(tags: List<String>)
}
