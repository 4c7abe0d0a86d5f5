/*
 * Bookmark data access that adds paged reads and deletion either by entity or by category plus
 * ids.
 */
package app.store.dao

import com.velvatra.hermes.db.entity.HBookmarkEntity

interface BookmarkDao : BaseDao<HBookmarkEntity> {
    fun findPage(page:Int): List<HBookmarkEntity>?

    fun deleteBookmarks(vararg e: HBookmarkEntity): Int

    fun removeByIds(category:Int ,vararg ids:Long):Int
}
