/*
 * Room queries on the book_mark table that read and delete bookmarks by type, on top of the
 * inherited writes.
 */
package app.db.dao2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query

import com.velvatra.hermes.db.entity.HBookmarkEntity

@Dao
interface BookmarkDao : BaseDao<HBookmarkEntity> {
    @Query("select *from book_mark where type=:type")
    fun getBookmarksByType(type: Int): List<HBookmarkEntity>?

    @Delete
    fun deleteBookmarks(vararg bookmarks: HBookmarkEntity): Int

    /**
     * Ids are matched only within the given type.
     */
    @Query("delete from book_mark where type=:type and bookmarkId in(:bookmarkIds)")
    fun deleteBookmarksByIds(type: Int, vararg bookmarkIds: Long): Int
}
