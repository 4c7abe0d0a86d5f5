/*
 * Maps Room invalidation events for the five observed tables onto per-table change flags in the
 * DbChangeNotifier singleton.
 */
package com.velvatra.hermes.db

import androidx.room.InvalidationTracker
import com.bx.calmelor.trace.core.AppMethodBeat
import notifier.DbChangeNotifier

/**
 * 监听各表数据变化，并标记对应数据已变更
 */
class TableObserver(
    firstTable: String,
    rest: Array<String>
) : InvalidationTracker.Observer(firstTable, *rest) {
    /**
     * One call may name several tables, so each is checked separately and more than one flag can
     * be set. Flags are only set to true here, and the names must match the entities' tableName
     * strings exactly.
     */
    override fun onInvalidated(tables: Set<String>) {
        AppMethodBeat.i(16264);
        if (tables.contains("messages")) {
            DbChangeNotifier.getInstance().setMessageChanged(true)
        }
        if (tables.contains("sessions")) {
            DbChangeNotifier.getInstance().setSessionChanged(true)
        }
        //通知User变化
        if (tables.contains("user_info")) {
            DbChangeNotifier.getInstance().setUserInfoChanged(true);
        }
        if (tables.contains("comm_info")) {
            DbChangeNotifier.getInstance().setCommInfoChanged(true);
        }
        if (tables.contains("book_mark")) {
            DbChangeNotifier.getInstance().setBookmarkChanged(true);
        }
        AppMethodBeat.o(16264);
    }
}
