package app.db.dao2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.hermes.db.entity.HBookmarkEntity;

import java.util.ArrayList;
import java.util.List;

import w1.l_2;
import w1.o_2;

/**
 * Room data access for the book_mark table. Each write method returns the result of its adapter or
 * statement.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
    public final RoomDatabase database;
    public final w1.c<HBookmarkEntity> insertAdapter;
    public final w1.b<HBookmarkEntity> deleteAdapter;
    public final w1.b<HBookmarkEntity> updateAdapter;

    public BookmarkDaoImpl(RoomDatabase database) {
        AppMethodBeat.i(7215);
        this.database = database;
        insertAdapter = new w1.c<HBookmarkEntity>(database) {

            public String d() {
                // nullif(?, 0) stores a bookmarkId of 0 as NULL, so an entity with id 0 is never
                // written with key 0. OR REPLACE replaces an existing row whose key conflicts.
                return "INSERT OR REPLACE INTO `book_mark` (`bookmarkId`,`beginSyncTime`,`endSyncTime`,`type`,`sessionId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void g(a2.f_2 stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7176);
                bind(stmt, value);
                AppMethodBeat.o(7176);
            }


            public void bind(a2.f_2 stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7174);
                // Positions 1 to 5 follow the column order in the SQL above. Changing one means
                // changing the other.
                stmt.h(1, value.getBookmarkId());
                stmt.h(2, value.getBeginSyncTime());
                stmt.h(3, value.getEndSyncTime());
                stmt.h(4, value.getType());
                if (value.getSessionId() == null) {
                    stmt.B(5);
                } else {
                    stmt.d(5, value.getSessionId());
                }
                AppMethodBeat.o(7174);
            }
        };
        new w1.c<HBookmarkEntity>(database) {

            public String d() {
                return "INSERT OR IGNORE INTO `book_mark` (`bookmarkId`,`beginSyncTime`,`endSyncTime`,`type`,`sessionId`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void g(a2.f_2 stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7203);
                bind(stmt, value);
                AppMethodBeat.o(7203);
            }


            public void bind(a2.f_2 stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7202);
                stmt.h(1, value.getBookmarkId());
                stmt.h(2, value.getBeginSyncTime());
                stmt.h(3, value.getEndSyncTime());
                stmt.h(4, value.getType());
                if (value.getSessionId() == null) {
                    stmt.B(5);
                } else {
                    stmt.d(5, value.getSessionId());
                }
                AppMethodBeat.o(7202);
            }
        };
        deleteAdapter = new w1.b<HBookmarkEntity>(database) {
            @Override
            public String d() {
                return "DELETE FROM `book_mark` WHERE `bookmarkId` = ?";
            }

            @Override
            public void g(a2.f_2 stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7205);
                bind(stmt, value);
                AppMethodBeat.o(7205);
            }


            public void bind(a2.f_2 stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7204);
                // Rows are matched by bookmarkId alone; every other field of the entity is
                // ignored.
                stmt.h(1, value.getBookmarkId());
                AppMethodBeat.o(7204);
            }
        };
        updateAdapter = new w1.b<HBookmarkEntity>(database) {
            @Override
            public String d() {
                // The id appears twice. Position 1 sets it and position 6 finds the row, and both
                // come from the same entity, so an update keeps the row's id. OR REPLACE removes
                // any other row that conflicts with the new values.
                return "UPDATE OR REPLACE `book_mark` SET `bookmarkId` = ?,`beginSyncTime` = ?,`endSyncTime` = ?,`type` = ?,`sessionId` = ? WHERE `bookmarkId` = ?";
            }

            @Override
            public void g(a2.f_2 stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7208);
                bind(stmt, value);
                AppMethodBeat.o(7208);
            }


            public void bind(a2.f_2 stmt, HBookmarkEntity value) {
                AppMethodBeat.i(7206);
                stmt.h(1, value.getBookmarkId());
                stmt.h(2, value.getBeginSyncTime());
                stmt.h(3, value.getEndSyncTime());
                stmt.h(4, value.getType());
                if (value.getSessionId() == null) {
                    stmt.B(5);
                } else {
                    stmt.d(5, value.getSessionId());
                }
                // Must match position 1. A different id here would rewrite the key of the matched
                // row.
                stmt.h(6, value.getBookmarkId());
                AppMethodBeat.o(7206);
            }
        };
        new o_2(database) {
            @Override
            public String d() {
                return "delete from book_mark where type=?";
            }
        };
        AppMethodBeat.o(7215);
    }

    @Override
    public int deleteBookmarks(final HBookmarkEntity... param) {
        AppMethodBeat.i(7222);
        this.database.b();
        this.database.c();
        try {
            int _result = this.deleteAdapter.i(param) + 0;
            this.database.s();
            int i = _result;
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(7222);
        }
    }

    @Override
    public List<HBookmarkEntity> getBookmarksByType(int type) {
        AppMethodBeat.i(7228);
        l_2 _statement = l_2.e("select *from book_mark where type=?", 1);
        int _argIndex = 1;
        _statement.h(_argIndex, type);
        this.database.b();
        Cursor _cursor = y1.c.b(this.database, _statement, false, null);
        try {
            // Column indexes are resolved by name once before the loop, so the order of columns in
            // the result does not matter.
            int _cursorIndexOfBookmarkId = y1.b.b(_cursor, "bookmarkId");
            int _cursorIndexOfBeginSyncTime = y1.b.b(_cursor, "beginSyncTime");
            int _cursorIndexOfEndSyncTime = y1.b.b(_cursor, "endSyncTime");
            int _cursorIndexOfType = y1.b.b(_cursor, "type");
            int _cursorIndexOfSessionId = y1.b.b(_cursor, "sessionId");
            // Sized to the row count. No rows gives an empty list, never null.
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
            _statement.j();
            AppMethodBeat.o(7228);
        }
    }

    @Override
    public int delete(Object[] param) {
        AppMethodBeat.i(7235);
        // The cast needs the array's runtime type to be HBookmarkEntity[]. A plain Object[] throws
        // ClassCastException, even when it holds only entities.
        int i = deleteBookmarks2((HBookmarkEntity[]) param);
        AppMethodBeat.o(7235);
        return i;
    }

    @Override
    public int update(Object[] param) {
        AppMethodBeat.i(7234);
        int i = updateBookmarks((HBookmarkEntity[]) param);
        AppMethodBeat.o(7234);
        return i;
    }

    public List<Long> insertBookmarks(final HBookmarkEntity... param) {
        AppMethodBeat.i(7216);
        this.database.b();
        this.database.c();
        try {
            List<Long> _result = this.insertAdapter.k(param);
            this.database.s();
            return _result;
        } finally {
            this.database.g();
            AppMethodBeat.o(7216);
        }
    }

    /**
     * Same steps as deleteBookmarks. The Object[] delete overload routes here.
     */
    public int deleteBookmarks2(final HBookmarkEntity... param) {
        AppMethodBeat.i(7220);
        this.database.b();
        this.database.c();
        try {
            int _result = this.deleteAdapter.i(param) + 0;
            this.database.s();
            int i = _result;
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(7220);
        }
    }

    public int updateBookmarks(final HBookmarkEntity... param) {
        AppMethodBeat.i(7223);
        this.database.b();
        this.database.c();
        try {
            int _result = this.updateAdapter.i(param) + 0;
            this.database.s();
            int i = _result;
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(7223);
        }
    }

    @Override
    public List insert(Object[] param) {
        AppMethodBeat.i(7237);
        List<Long> list = insertBookmarks((HBookmarkEntity[]) param);
        AppMethodBeat.o(7237);
        return list;
    }

    @Override
    public int deleteBookmarksByIds(int type, long... ids) {
        AppMethodBeat.i(7232);
        this.database.b();
        StringBuilder _stringBuilder = y1.e_2.b();
        _stringBuilder.append("delete from book_mark where type=");
        _stringBuilder.append("?");
        // The number of id placeholders comes from ids.length. Example: type 3 with ids {10, 11}
        // binds 3 at index 1, 10 at index 2 and 11 at index 3.
        _stringBuilder.append(" and bookmarkId in(");
        y1.e_2.a(_stringBuilder, ids.length);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        a2.f_2 _stmt = this.database.d(_sql);
        int _argIndex = 1;
        _stmt.h(_argIndex, type);
        // Ids start at index 2 because index 1 holds type.
        _argIndex = 2;
        for (long _item : ids) {
            _stmt.h(_argIndex, _item);
            _argIndex++;
        }
        this.database.c();
        try {
            int _result = _stmt.o();
            this.database.s();
            int i = _result;
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(7232);
        }
    }

    @Override
    public int updateList(List<? extends HBookmarkEntity> list) {
        AppMethodBeat.i(7224);
        this.database.b();
        this.database.c();
        try {
            // List form of updateBookmarks, using the same UPDATE OR REPLACE statement.
            int _result = this.updateAdapter.h(list) + 0;
            this.database.s();
            int i = _result;
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(7224);
        }
    }

    @Override
    public List<Long> insertList(List<? extends HBookmarkEntity> list) {
        AppMethodBeat.i(7217);
        this.database.b();
        this.database.c();
        try {
            // List form of insertBookmarks, using the same INSERT OR REPLACE statement and nullif
            // rule for id 0.
            List<Long> _result = this.insertAdapter.j(list);
            this.database.s();
            return _result;
        } finally {
            this.database.g();
            AppMethodBeat.o(7217);
        }
    }
}
