/*
 * Reads and writes bookmark entities through IMManager.bookMarkDaoControl. Each method wraps its
 * DAO call between matching AppMethodBeat.i and AppMethodBeat.o calls, and both are marked for
 * worker threads.
 */
package im.session

import androidx.annotation.WorkerThread
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.db.entity.HBookmarkEntity
import im.control.IMManager

class BookmarkStore(sessionCenter: SessionCenter) {
    /**
     * Returns what findPage(2) yields, or an empty list when that is null, so callers never get
     * null.
     */
    @WorkerThread
    fun loadBookmarks(): List<HBookmarkEntity> =
        AppMethodBeat.i(11888)
            .run {
                (IMManager.bookMarkDaoControl
                    .findPage(2)
                    ?: emptyList())
                    .let {
                        AppMethodBeat.o(11888)
                        it
                    }
            }

    /**
     * The result of insertAll is not inspected, so true comes back whenever insertAll returns
     * without throwing.
     */
    @WorkerThread
    fun saveBookmarks(bookmarks: List<HBookmarkEntity>): Boolean =
        AppMethodBeat.i(11889)
            .run {
                IMManager.bookMarkDaoControl.insertAll(bookmarks)
                    .run {
                        AppMethodBeat.o(11889)
                        true
                    }
            }
}
