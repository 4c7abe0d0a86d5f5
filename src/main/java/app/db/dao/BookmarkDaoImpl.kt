/*
 * Exposes bookmark storage through app.store.dao.BookmarkDao by passing each query and delete
 * straight to the wrapped BookmarkDao, inheriting the generic forwards from BaseDaoImpl.
 */
package app.db.dao

import app.db.dao2.BookmarkDao
import com.velvatra.hermes.db.entity.HBookmarkEntity

class BookmarkDaoImpl(private val bookmarkDao: BookmarkDao) : BaseDaoImpl<HBookmarkEntity>(bookmarkDao),
    app.store.dao.BookmarkDao {

    override fun findPage(type: Int): List<HBookmarkEntity>? = bookmarkDao.getBookmarksByType(type)

    override fun deleteBookmarks(vararg bookmarks: HBookmarkEntity) = bookmarkDao.deleteBookmarks(*bookmarks)

    override fun removeByIds(type: Int, vararg bookmarkIds: Long) = bookmarkDao.deleteBookmarksByIds(type, *bookmarkIds)
}
