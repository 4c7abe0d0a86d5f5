/*
 * Implements the DAO by hand on a RoomDatabase. Inserts go through an EntityInsertionAdapter
 * inside a transaction; deletes reuse one SharedSQLiteStatement that is acquired, bound and
 * released per call; select and count build a one-argument RoomSQLiteQuery each time and read its
 * cursor. Each method ends its transaction, closes its cursor or returns its statement in a
 * finally block, so a thrown database error still frees them.
 */
package analytics;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.yppanalytic.sdk.cache.room.AnalyticRoomBean;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticDaoImpl implements AnalyticDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AnalyticRoomBean> __insertionAdapterOfAnalyticRoomBean;

    /**
     * Holds the DELETE-by-createTime-cutoff statement that deleteBefore acquires and releases; one
     * instance is shared across calls.
     */
    public final SharedSQLiteStatement __deletionAdapterOfAnalyticRoomBean;

    public AnalyticDaoImpl(RoomDatabase __db) {
        AppMethodBeat.i(9235);
        this.__db = __db;
        __insertionAdapterOfAnalyticRoomBean = new EntityInsertionAdapter<AnalyticRoomBean>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) writes NULL into num when the bean's num is 0, and OR REPLACE
                // overwrites any existing row with the same key.
                return "INSERT OR REPLACE INTO `ypp_analytictable`(`num`,`jsonData`,`createTime`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                           AnalyticRoomBean value) {
                AppMethodBeat.i(9233);
                // Positions 1 to 3 follow the column order in the INSERT text; null strings take
                // an explicit bindNull rather than going through bindString.
                statement.bindLong(1, value.num);
                if (value.jsonData == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.jsonData);
                }
                if (value.createTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.createTime);
                }
                AppMethodBeat.o(9233);
            }
        };
        __deletionAdapterOfAnalyticRoomBean = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ypp_analytictable WHERE createTime < ?";
            }
        };
        AppMethodBeat.o(9235);
    }

    @Override
    public void insertAll(List<AnalyticRoomBean> ypp_analytictable) {
        AppMethodBeat.i(9237);
        // The whole list is written in one transaction: if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAnalyticRoomBean.insert(ypp_analytictable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            AppMethodBeat.o(9237);
        }
    }

    @Override
    public int deleteBefore(String createTime) {
        AppMethodBeat.i(9238);
        // The shared statement is taken before the transaction and handed back in finally after it
        // ends, so later calls can reuse it.
        final SupportSQLiteStatement stmt = __deletionAdapterOfAnalyticRoomBean.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (createTime == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindString(_argIndex, createTime);
            }
            // Returns the number of rows the DELETE removed, e.g. 3 if three rows had createTime
            // below the cutoff.
            final int _result = stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __deletionAdapterOfAnalyticRoomBean.release(stmt);
            AppMethodBeat.o(9238);
        }
    }

    @Override
    public List<AnalyticRoomBean> selectBefore(String createTime) {
        AppMethodBeat.i(9239);
        final String _sql = "SELECT * FROM ypp_analytictable where createTime < ?";
        // The 1 is the count of bind arguments, matching the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (createTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, createTime);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved once before the loop; getColumnIndexOrThrow throws if
            // the result lacks a column, and the finally block still cleans up after that.
            final int _cursorIndexOfNum = _cursor.getColumnIndexOrThrow("num");
            final int _cursorIndexOfJsonData = _cursor.getColumnIndexOrThrow("jsonData");
            final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
            // Capacity is sized from the row count so the list need not grow.
            final List<AnalyticRoomBean> _result = new ArrayList<AnalyticRoomBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AnalyticRoomBean _item;
                _item = new AnalyticRoomBean();
                _item.num = _cursor.getInt(_cursorIndexOfNum);
                _item.jsonData = _cursor.getString(_cursorIndexOfJsonData);
                _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query frees both even when reading a row
            // throws.
            _cursor.close();
            _statement.release();
            AppMethodBeat.o(9239);
        }
    }

    @Override
    public int countBefore(String createTime) {
        AppMethodBeat.i(9240);
        final String _sql = "SELECT COUNT(num) FROM ypp_analytictable where createTime < ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (createTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, createTime);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // A COUNT without GROUP BY yields one row; the fallback to 0 covers a cursor with
            // none.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            AppMethodBeat.o(9240);
        }
    }
}
