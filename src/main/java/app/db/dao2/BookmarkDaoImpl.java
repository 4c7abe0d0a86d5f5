/*
 * Room data access for the book_mark table, mapping HBookmarkEntity fields to the columns
 * bookmarkId, beginSyncTime, endSyncTime, type and sessionId. The constructor builds adapters that
 * hold the SQL for insert, delete and update and bind an entity's fields to it. The write methods
 * hand arrays or lists of entities to those adapters inside one transaction each, so a batch is
 * applied whole or rolled back. The typed read and the id-list delete build their statements per
 * call. Each method that touches the database first calls Room's assertNotMainThread, which
 * rejects main-thread calls unless the database allows them, and every exit path pairs
 * AppMethodBeat.i with AppMethodBeat.o.
 */
package app.db.dao2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.hermes.db.entity.HBookmarkEntity;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkDaoImpl implements BookmarkDao {
    /**
     * Shared by every adapter and query; supplies transactions, compiled statements and the
     * main-thread check.
     */
    public final RoomDatabase database;
    /**
     * Writes with INSERT OR REPLACE, so a row that conflicts on a key is replaced by the new one;
     * insertBookmarks and insertList both go through it.
     */
    public final androidx.room.EntityInsertionAdapter<HBookmarkEntity> insertAdapter;
    /**
     * Binds only bookmarkId, so rows are matched by id alone and the other fields of the passed
     * entity play no part.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<HBookmarkEntity> deleteAdapter;
    /**
     * Binds the id twice, as the new value and as the WHERE key, so an update can only rewrite the
     * row whose id the entity already carries.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<HBookmarkEntity> updateAdapter;

    public BookmarkDaoImpl(RoomDatabase database) {
        AppMethodBeat.i(7215);
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter<HBookmarkEntity>(database) {

            public String createQuery() {
                // nullif(?, 0) turns a bookmarkId of 0 into NULL, so an entity left at id 0 does
                // not write a literal 0 key.
                return "INSERT OR REPLACE INTO `book_mark` (`bookmarkId`,`beginSyncTime`,`endSyncTime`,`type`,`sessionId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

                        // g delegates to bind, so both entry points write the same parameters.
                        public void g(androidx.sqlite.db.SupportSQLiteStatement stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7176);
                bind(stmt, value);
                AppMethodBeat.o(7176);
            }


            // Parameter positions 1 to 5 follow the column order in createQuery; changing one
            // requires changing the other.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7174);
                stmt.bindLong(1, value.getBookmarkId());
                stmt.bindLong(2, value.getBeginSyncTime());
                stmt.bindLong(3, value.getEndSyncTime());
                stmt.bindLong(4, value.getType());
                // sessionId is the only nullable field bound here; a null goes through bindNull
                // rather than bindString.
                if (value.getSessionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSessionId());
                }
                AppMethodBeat.o(7174);
            }
        };
        // Same five bindings as the adapter above, but INSERT OR IGNORE keeps an existing
        // conflicting row and drops the new one.
        new androidx.room.EntityInsertionAdapter<HBookmarkEntity>(database) {

            public String createQuery() {
                return "INSERT OR IGNORE INTO `book_mark` (`bookmarkId`,`beginSyncTime`,`endSyncTime`,`type`,`sessionId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

                        public void g(androidx.sqlite.db.SupportSQLiteStatement stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7203);
                bind(stmt, value);
                AppMethodBeat.o(7203);
            }


            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7202);
                stmt.bindLong(1, value.getBookmarkId());
                stmt.bindLong(2, value.getBeginSyncTime());
                stmt.bindLong(3, value.getEndSyncTime());
                stmt.bindLong(4, value.getType());
                if (value.getSessionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSessionId());
                }
                AppMethodBeat.o(7202);
            }
        };
        deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<HBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `book_mark` WHERE `bookmarkId` = ?";
            }

                        public void g(androidx.sqlite.db.SupportSQLiteStatement stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7205);
                bind(stmt, value);
                AppMethodBeat.o(7205);
            }


            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7204);
                stmt.bindLong(1, value.getBookmarkId());
                AppMethodBeat.o(7204);
            }
        };
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<HBookmarkEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a uniqueness conflict delete the other row instead of aborting
                // the update.
                return "UPDATE OR REPLACE `book_mark` SET `bookmarkId` = ?,`beginSyncTime` = ?,`endSyncTime` = ?,`type` = ?,`sessionId` = ? WHERE `bookmarkId` = ?";
            }

                        public void g(androidx.sqlite.db.SupportSQLiteStatement stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7208);
                bind(stmt, value);
                AppMethodBeat.o(7208);
            }


            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7206);
                // Example: an entity with id 7 binds 7 at positions 1 and 6, giving SET bookmarkId
                // = 7 ... WHERE bookmarkId = 7.
                stmt.bindLong(1, value.getBookmarkId());
                stmt.bindLong(2, value.getBeginSyncTime());
                stmt.bindLong(3, value.getEndSyncTime());
                stmt.bindLong(4, value.getType());
                if (value.getSessionId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSessionId());
                }
                stmt.bindLong(6, value.getBookmarkId());
                AppMethodBeat.o(7206);
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every row of one type; the type is bound as the single parameter.
                return "delete from book_mark where type=?";
            }
        };
        AppMethodBeat.o(7215);
    }

    @Override
    public int deleteBookmarks(final HBookmarkEntity... param) {
        AppMethodBeat.i(7222);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            int _result = this.deleteAdapter.handleMultiple(param) + 0;
            this.database.setTransactionSuccessful();
            int i = _result;
            return i;
        } finally {
            // endTransaction in finally commits only when setTransactionSuccessful was reached.
            this.database.endTransaction();
            AppMethodBeat.o(7222);
        }
    }

    @Override
    public List<HBookmarkEntity> getBookmarksByType(int type) {
        AppMethodBeat.i(7228);
        // acquire takes a pooled query sized for one argument; release in finally returns it to
        // the pool after the cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *from book_mark where type=?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        this.database.assertNotMainThread();
        // Runs without copying the cursor and without a cancellation signal.
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indices are looked up once by name, so the loop does not depend on the column
            // order of select *; a missing column throws.
            int _cursorIndexOfBookmarkId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkId");
            int _cursorIndexOfBeginSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "beginSyncTime");
            int _cursorIndexOfEndSyncTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "endSyncTime");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfSessionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            List<HBookmarkEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                HBookmarkEntity _item;
                _item = new HBookmarkEntity();
                _item.setBookmarkId(_cursor.getLong(_cursorIndexOfBookmarkId));
                _item.setBeginSyncTime(_cursor.getLong(_cursorIndexOfBeginSyncTime));
                _item.setEndSyncTime(_cursor.getLong(_cursorIndexOfEndSyncTime));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _item.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            AppMethodBeat.o(7228);
        }
    }

    @Override
    public int delete(HBookmarkEntity[] param) {
        AppMethodBeat.i(7235);
        int i = deleteBookmarks2((HBookmarkEntity[]) param);
        AppMethodBeat.o(7235);
        return i;
    }

    @Override
    public int update(HBookmarkEntity[] param) {
        AppMethodBeat.i(7234);
        int i = updateBookmarks((HBookmarkEntity[]) param);
        AppMethodBeat.o(7234);
        return i;
    }

    /**
     * Inserts each entity in one transaction and returns the row ids in the order the entities
     * were given.
     */
    public List<Long> insertBookmarks(final HBookmarkEntity... param) {
        AppMethodBeat.i(7216);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> _result = this.insertAdapter.insertAndReturnIdsList(param);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7216);
        }
    }

    public int deleteBookmarks2(final HBookmarkEntity... param) {
        AppMethodBeat.i(7220);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            int _result = this.deleteAdapter.handleMultiple(param) + 0;
            this.database.setTransactionSuccessful();
            int i = _result;
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7220);
        }
    }

    /**
     * Updates each entity matched by id in one transaction; entities without a matching row add 0
     * to the returned count.
     */
    public int updateBookmarks(final HBookmarkEntity... param) {
        AppMethodBeat.i(7223);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            int _result = this.updateAdapter.handleMultiple(param) + 0;
            this.database.setTransactionSuccessful();
            int i = _result;
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7223);
        }
    }

    @Override
    public List<Long> insert(HBookmarkEntity[] param) {
        AppMethodBeat.i(7237);
        List<Long> list = insertBookmarks((HBookmarkEntity[]) param);
        AppMethodBeat.o(7237);
        return list;
    }

    @Override
    public int deleteBookmarksByIds(int type, long... ids) {
        AppMethodBeat.i(7232);
        this.database.assertNotMainThread();
        // The SQL is built per call because the number of placeholders follows ids.length.
        // Example: type 2 with ids {5, 9, 11} gives delete from book_mark where type=? and
        // bookmarkId in(?,?,?), binding 2 at index 1 and 5, 9, 11 at indices 2 to 4.
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("delete from book_mark where type=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and bookmarkId in(");
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // Compiled outside the transaction; only executeUpdateDelete runs inside it.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        for (long _item : ids) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            int i = _result;
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7232);
        }
    }

    @Override
    public int updateList(List<? extends HBookmarkEntity> list) {
        AppMethodBeat.i(7224);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            int _result = this.updateAdapter.handleMultiple(list) + 0;
            this.database.setTransactionSuccessful();
            int i = _result;
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7224);
        }
    }

    @Override
    public List<Long> insertList(List<? extends HBookmarkEntity> list) {
        AppMethodBeat.i(7217);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            List<Long> _result = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(7217);
        }
    }
}
