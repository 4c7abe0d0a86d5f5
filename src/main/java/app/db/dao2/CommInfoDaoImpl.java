/*
 * Reads and writes the comm_info table, where each row keyed by id holds a sync timestamp, a
 * load-more timestamp and two config strings. The constructor compiles the statement adapters
 * once; each write method reuses them inside a transaction that commits only if the statement
 * finishes without throwing. Reads acquire a pooled query, run it, and close the cursor and
 * release the query in finally, so both are freed even when reading throws. Each data method
 * checks it is not on the main thread, directly or through the method it delegates to, so callers
 * must run them on a worker thread.
 */
package app.db.dao2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.hermes.db.entity.HCommInfoEntity;

import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

/**
 * Implements CommInfoDao on top of one RoomDatabase; all state is final and set in the
 * constructor, so an instance can be shared once built.
 */
public final class CommInfoDaoImpl implements CommInfoDao {
    /**
     * Owner of every statement and transaction below; all reads and writes go through it.
     */
    public final RoomDatabase database;
    /**
     * Batch insert helper whose SQL replaces any row that conflicts on insert; used by
     * insertEntities and insertList.
     */
    public final androidx.room.EntityInsertionAdapter<HCommInfoEntity> insertionAdapter;
    /**
     * Deletes one row per entity, keyed by the entity's id only.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<HCommInfoEntity> deletionAdapter;
    /**
     * Rewrites all five columns of the row whose id matches the entity's id.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<HCommInfoEntity> updateAdapter;
    /**
     * One compiled UPDATE shared across calls; acquire before binding and release after use so the
     * next caller can reuse it.
     */
    public final SharedSQLiteStatement updateSyncTimeStatement;
    /**
     * Same sharing rule as updateSyncTimeStatement, but for the load-more timestamp column.
     */
    public final SharedSQLiteStatement updateLoadMoreTimeStatement;

    /**
     * Builds each adapter and shared statement against the given database; the SQL is compiled
     * lazily by the adapters, not here.
     */
    public CommInfoDaoImpl(RoomDatabase roomDatabase) {
        AppMethodBeat.i(7294);
        this.database = roomDatabase;
        // Placeholder order in createQuery and bind must agree: 1 sync time, 2 load-more time, 3
        // session config, 4 login config, 5 id.
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<HCommInfoEntity>(roomDatabase) {
                        // Delegates to bind so both entry points fill the statement the same way.
                        public void g(androidx.sqlite.db.SupportSQLiteStatement statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7239);
                bind(statement, hCommInfoEntity);
                AppMethodBeat.o(7239);
            }

            // Fills all five placeholders from the entity; a mismatch with the column list in
            // createQuery would silently store values in the wrong columns.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7238);
                // The two timestamps are primitive longs, so they never need a null check and are
                // bound directly.
                statement.bindLong(1, hCommInfoEntity.getSessionLastSyncTime());
                statement.bindLong(2, hCommInfoEntity.getSessionLastLoaMoreTime());
                // Strings go through bindNull when absent because binding a null string to an
                // Android SQLite statement throws instead of storing NULL.
                if (hCommInfoEntity.getSessionConfigInfo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hCommInfoEntity.getSessionConfigInfo());
                }
                if (hCommInfoEntity.getLoginNimConfigInfo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, hCommInfoEntity.getLoginNimConfigInfo());
                }
                // A null id is stored as NULL; later lookups with "where id=?" cannot find such a
                // row, since NULL never compares equal in SQL.
                if (hCommInfoEntity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, hCommInfoEntity.getId());
                }
                AppMethodBeat.o(7238);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a second insert with an existing key overwrite that row instead
                // of failing, so insert doubles as upsert.
                return "INSERT OR REPLACE INTO `comm_info` (`sessionLastSyncTime`,`sessionLastLoaMoreTime`,`sessionConfigInfo`,`loginNimConfigInfo`,`id`) VALUES (?,?,?,?,?)";
            }
        };
        new androidx.room.EntityInsertionAdapter<HCommInfoEntity>(roomDatabase) {
                        public void g(androidx.sqlite.db.SupportSQLiteStatement statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7241);
                bind(statement, hCommInfoEntity);
                AppMethodBeat.o(7241);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7240);
                statement.bindLong(1, hCommInfoEntity.getSessionLastSyncTime());
                statement.bindLong(2, hCommInfoEntity.getSessionLastLoaMoreTime());
                if (hCommInfoEntity.getSessionConfigInfo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hCommInfoEntity.getSessionConfigInfo());
                }
                if (hCommInfoEntity.getLoginNimConfigInfo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, hCommInfoEntity.getLoginNimConfigInfo());
                }
                if (hCommInfoEntity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, hCommInfoEntity.getId());
                }
                AppMethodBeat.o(7240);
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `comm_info` (`sessionLastSyncTime`,`sessionLastLoaMoreTime`,`sessionConfigInfo`,`loginNimConfigInfo`,`id`) VALUES (?,?,?,?,?)";
            }
        };
        // Deletion needs only the id, so its bind fills a single placeholder.
        this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<HCommInfoEntity>(roomDatabase) {
                        public void g(androidx.sqlite.db.SupportSQLiteStatement statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7251);
                bind(statement, hCommInfoEntity);
                AppMethodBeat.o(7251);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7249);
                // With a null id the statement becomes "id = NULL", which matches nothing, so that
                // entity adds 0 to the deleted count.
                if (hCommInfoEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, hCommInfoEntity.getId());
                }
                AppMethodBeat.o(7249);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `comm_info` WHERE `id` = ?";
            }
        };
        // Binds six values: the five new column values, then the id again for the WHERE clause.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<HCommInfoEntity>(roomDatabase) {
                        public void g(androidx.sqlite.db.SupportSQLiteStatement statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7266);
                bind(statement, hCommInfoEntity);
                AppMethodBeat.o(7266);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7265);
                statement.bindLong(1, hCommInfoEntity.getSessionLastSyncTime());
                statement.bindLong(2, hCommInfoEntity.getSessionLastLoaMoreTime());
                if (hCommInfoEntity.getSessionConfigInfo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hCommInfoEntity.getSessionConfigInfo());
                }
                if (hCommInfoEntity.getLoginNimConfigInfo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, hCommInfoEntity.getLoginNimConfigInfo());
                }
                if (hCommInfoEntity.getId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, hCommInfoEntity.getId());
                }
                // The id is bound a second time for "WHERE id = ?"; for an entity with id "a" the
                // row is located by "a" and its id is rewritten to the same "a", so the key stays
                // unchanged.
                if (hCommInfoEntity.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, hCommInfoEntity.getId());
                }
                AppMethodBeat.o(7265);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values collide with another row's unique key,
                // SQLite removes that other row so this update still succeeds.
                return "UPDATE OR REPLACE `comm_info` SET `sessionLastSyncTime` = ?,`sessionLastLoaMoreTime` = ?,`sessionConfigInfo` = ?,`loginNimConfigInfo` = ?,`id` = ? WHERE `id` = ?";
            }
        };
        // Updates only the sync timestamp for one id; parameter 1 is the time, 2 the id.
        this.updateSyncTimeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update comm_info set sessionLastSyncTime=? where id=?";
            }
        };
        // Updates only the load-more timestamp for one id; parameter 1 is the time, 2 the id.
        this.updateLoadMoreTimeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update comm_info set sessionLastLoaMoreTime=? where id=?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update comm_info set sessionConfigInfo=? where id=?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update comm_info set loginNimConfigInfo=? where id=?";
            }
        };
        AppMethodBeat.o(7294);
    }

    /**
     * Array entry point from the interface; forwards to deleteEntities and returns its
     * affected-row count.
     */
    @Override
    public int delete(HCommInfoEntity[] objArr) {
        AppMethodBeat.i(7314);
        int deleteEntities = deleteEntities((HCommInfoEntity[]) objArr);
        AppMethodBeat.o(7314);
        return deleteEntities;
    }

    /**
     * Array entry point from the interface; forwards to updateEntities and returns its
     * affected-row count.
     */
    @Override
    public int update(HCommInfoEntity[] objArr) {
        AppMethodBeat.i(7313);
        int updateEntities = updateEntities((HCommInfoEntity[]) objArr);
        AppMethodBeat.o(7313);
        return updateEntities;
    }

    /**
     * Returns the stored sync time for the id, or 0 when no row has that id.
     */
    @Override
    public long getSessionLastSyncTime(String str) {
        AppMethodBeat.i(7308);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select sessionLastSyncTime from comm_info where id=?", 1);
        // A null id is bound as NULL, which matches no row, so the method then returns 0.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // Room throws here when called on the main thread unless main-thread queries were enabled
        // on the database.
        this.database.assertNotMainThread();
        // Runs without copying the cursor and without a cancellation signal; the cursor must be
        // closed by this method.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // The query selects a single column, so index 0 is sessionLastSyncTime; an empty
            // result falls back to 0 rather than throwing.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            // Closing the cursor before releasing the pooled query keeps the query object from
            // being reused while still in use.
            cursor.close();
            query.release();
            AppMethodBeat.o(7308);
        }
    }

    /**
     * Sets the load-more time for one id and returns how many rows changed: 1 when the id exists,
     * 0 otherwise.
     */
    @Override
    public int updateSessionLastLoadMoreTime(String str, long time) {
        AppMethodBeat.i(7305);
        this.database.assertNotMainThread();
        // Acquiring hands this call the shared compiled statement; it stays reserved until
        // released in finally.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateLoadMoreTimeStatement.acquire();
        statement.bindLong(1, time);
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        // The transaction wraps a single statement so a failure rolls it back and the commit
        // happens only after executeUpdateDelete returns.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete yields the number of rows the UPDATE touched; with id as key
            // that is 0 or 1.
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran, so an exception in the
            // update rolls it back; the statement is released afterwards either way.
            this.database.endTransaction();
            this.updateLoadMoreTimeStatement.release(statement);
            AppMethodBeat.o(7305);
        }
    }

    /**
     * Loads the full row for the id into a new entity, or returns null when no row matches.
     */
    @Override
    public HCommInfoEntity getCommInfo(String str) {
        AppMethodBeat.i(7310);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from comm_info where id=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // The main-thread check comes after binding but before the query runs, so a wrong-thread
        // call fails before touching the database.
        this.database.assertNotMainThread();
        HCommInfoEntity hCommInfoEntity = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Column indexes are looked up by name, so the code does not depend on column order in
            // "select *"; a missing column throws here.
            int syncTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sessionLastSyncTime");
            int loadMoreTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sessionLastLoaMoreTime");
            int sessionConfigIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sessionConfigInfo");
            int loginNimConfigIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "loginNimConfigInfo");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Only the first row is read; with id as key at most one row is expected.
            if (cursor.moveToFirst()) {
                // The id goes through the constructor while the other four columns are set
                // afterwards from the same cursor row.
                hCommInfoEntity = new HCommInfoEntity(cursor.getString(idIndex));
                hCommInfoEntity.setSessionLastSyncTime(cursor.getLong(syncTimeIndex));
                hCommInfoEntity.setSessionLastLoaMoreTime(cursor.getLong(loadMoreTimeIndex));
                hCommInfoEntity.setSessionConfigInfo(cursor.getString(sessionConfigIndex));
                hCommInfoEntity.setLoginNimConfigInfo(cursor.getString(loginNimConfigIndex));
            }
        } finally {
            cursor.close();
            query.release();
            AppMethodBeat.o(7310);
        }
        // Still null here when the cursor was empty, so callers must handle a null result.
        return hCommInfoEntity;
    }

    /**
     * Sets the sync time for one id with the same acquire, transaction and release steps as
     * updateSessionLastLoadMoreTime; returns 0 if the id is absent.
     */
    @Override
    public int updateSessionLastSyncTime(String str, long time) {
        AppMethodBeat.i(7304);
        this.database.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateSyncTimeStatement.acquire();
        statement.bindLong(1, time);
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        this.database.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return count;
        } finally {
            this.database.endTransaction();
            this.updateSyncTimeStatement.release(statement);
            AppMethodBeat.o(7304);
        }
    }

    /**
     * Returns the stored load-more time for the id, or 0 when no row matches, including when the
     * id is null.
     */
    @Override
    public long getSessionLastLoadMoreTime(String str) {
        AppMethodBeat.i(7309);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select sessionLastLoaMoreTime from comm_info where id=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.database.assertNotMainThread();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Index 0 is sessionLastLoaMoreTime because it is the only selected column.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
            AppMethodBeat.o(7309);
        }
    }

    /**
     * Inserts or replaces every given entity in one transaction, so either all rows are written or
     * none.
     */
    public List<Long> insertEntities(HCommInfoEntity... hCommInfoEntityArr) {
        List<Long> list;
        AppMethodBeat.i(7295);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Returns one row id per entity in input order; for two entities the list has two ids.
            list = this.insertionAdapter.insertAndReturnIdsList(hCommInfoEntityArr);
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7295);
        }
    }

    /**
     * Deletes each entity by id within one transaction and returns the total rows removed.
     */
    public int deleteEntities(HCommInfoEntity... hCommInfoEntityArr) {
        int i;
        AppMethodBeat.i(7300);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the delete once per entity and sums the counts: deleting three
            // entities of which two exist returns 2.
            i = this.deletionAdapter.handleMultiple(hCommInfoEntityArr) + 0;
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7300);
        }
    }

    /**
     * Updates each entity by id within one transaction and returns the total rows changed.
     */
    public int updateEntities(HCommInfoEntity... hCommInfoEntityArr) {
        int i;
        AppMethodBeat.i(7302);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Entities whose id has no row add 0, so the result can be smaller than the array
            // length.
            i = this.updateAdapter.handleMultiple(hCommInfoEntityArr) + 0;
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7302);
        }
    }

    /**
     * Array entry point from the interface; forwards to insertEntities and returns the row ids it
     * produced.
     */
    @Override
    public List<Long> insert(HCommInfoEntity[] objArr) {
        AppMethodBeat.i(7316);
        List<Long> insertEntities = insertEntities((HCommInfoEntity[]) objArr);
        AppMethodBeat.o(7316);
        return insertEntities;
    }

    /**
     * List form of updateEntities; same transaction and per-entity summing, without converting the
     * list to an array.
     */
    @Override
    public int updateList(List<? extends HCommInfoEntity> list) {
        int i;
        AppMethodBeat.i(7303);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // For an empty list no statement runs and the result is 0.
            i = this.updateAdapter.handleMultiple(list) + 0;
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7303);
        }
    }

    /**
     * List form of insertEntities; all entities are written in one transaction.
     */
    @Override
    public List<Long> insertList(List<? extends HCommInfoEntity> list) {
        List<Long> ids;
        AppMethodBeat.i(7297);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The returned ids follow the list order; an empty list yields an empty id list.
            ids = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7297);
        }
    }
}
