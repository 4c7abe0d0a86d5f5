/*
 * Stores monitor records in the MonitorData table and reads them back in two groups: rows with a
 * level are logs, and rows with a null level are APM entries. Each write runs inside a transaction
 * that commits only if the statement completes. Each read goes through queryRows or count, which
 * acquire a pooled query, map the cursor, and release both in finally. The ext map passes through
 * MapConverter as a JSON string in both directions.
 */
package monitor.upload;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bx.calmelor.storage.MonitorData;

import java.util.ArrayList;
import java.util.List;

/**
 * The Room implementation of MonitorDao, in the form Room's compiler gives; ext is stored as JSON
 * through MapConverter.
 */
public final class MonitorDaoImpl implements MonitorDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<MonitorData> __insertionAdapterOfMonitorData;
  private final EntityDeletionOrUpdateAdapter<MonitorData> __deletionAdapterOfMonitorData;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final MapConverter __mapConverter = new MapConverter();

  public MonitorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMonitorData = new EntityInsertionAdapter<MonitorData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the table can assign a key to new records. A
        // nonzero id replaces the row that already holds it, through OR REPLACE.
        return "INSERT OR REPLACE INTO `MonitorData` (`id`,`eventType`,`eventName`,`stepName`,`duration`,`traceId`,`timestamp`,`level`,`reason`,`content`,`ext`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonitorData value) {
        // Columns 1 to 5 are bound with no null check, so eventType, eventName and stepName must
        // be non-null.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getEventType());
        stmt.bindString(3, value.getEventName());
        stmt.bindString(4, value.getStepName());
        stmt.bindDouble(5, value.getDuration());
        bindNullable(stmt, 6, value.getTraceId());
        // The timestamp is a boxed Long, so it is unboxed for bindLong only after the null check.
        if (value.getTimestamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTimestamp());
        }
        bindNullable(stmt, 8, value.getLevel());
        bindNullable(stmt, 9, value.getReason());
        bindNullable(stmt, 10, value.getContent());
        // ext is stored as the JSON string from MapConverter, and as NULL when the conversion
        // gives null.
        bindNullable(stmt, 11, __mapConverter.toJson3(value.getExt()));
      }
    };
    this.__deletionAdapterOfMonitorData = new EntityDeletionOrUpdateAdapter<MonitorData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MonitorData` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MonitorData value) {
        // Deletion matches on id alone, so records must carry the id that queryRows set when they
        // were read.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MonitorData";
      }
    };
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(List<MonitorData> reportObjects) {
    __db.assertNotSuspendingTransaction();
    // One transaction per list: if any insert throws, the transaction is never marked successful
    // and none of the records is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMonitorData.insert(reportObjects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(List<MonitorData> monitorData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The DELETE runs once per record. An id no longer in the table just affects zero rows.
      __deletionAdapterOfMonitorData.handleMultiple(monitorData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<MonitorData> getLogs() {
    // A row counts as a log when level is set. The APM queries select exactly the remaining rows,
    // so the two groups never overlap.
    return queryRows("SELECT * FROM MonitorData WHERE level IS NOT NULL", -1);
  }

  @Override
  public List<MonitorData> getLogsLimited(int numbers) {
    // There is no ORDER BY, so SQLite decides which rows fill the limit.
    return queryRows("SELECT * FROM MonitorData WHERE level IS NOT NULL LIMIT ?", numbers);
  }

  @Override
  public List<MonitorData> getApms() {
    return queryRows("SELECT * FROM MonitorData WHERE level IS NULL", -1);
  }

  @Override
  public List<MonitorData> getApmsLimited(int numbers) {
    return queryRows("SELECT * FROM MonitorData WHERE level IS NULL LIMIT ?", numbers);
  }

  @Override
  public int countLogs() {
    return count("SELECT COUNT(*) FROM MonitorData WHERE level IS NOT NULL");
  }

  @Override
  public int countApms() {
    return count("SELECT COUNT(*) FROM MonitorData WHERE level IS NULL");
  }

  /** limit -1 means the query takes no argument. */
  private List<MonitorData> queryRows(String sql, int limit) {
    // The argument count is 1 only when a limit is given. For example, queryRows(sql, 50) binds 50
    // to LIMIT ?, and queryRows(sql, -1) binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, limit < 0 ? 0 : 1);
    if (limit >= 0) {
      _statement.bindLong(1, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _eventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
      final int _eventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
      final int _stepName = CursorUtil.getColumnIndexOrThrow(_cursor, "stepName");
      final int _duration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _traceId = CursorUtil.getColumnIndexOrThrow(_cursor, "traceId");
      final int _timestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _level = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _reason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
      final int _content = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _ext = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final List<MonitorData> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Constructor arguments follow the constructor's order, not column order. Nullable columns
        // are checked with isNull first, so a NULL timestamp becomes null rather than 0.
        final MonitorData _item = new MonitorData(
            _cursor.getString(_eventName),
            _cursor.getString(_stepName),
            _cursor.isNull(_level) ? null : _cursor.getString(_level),
            _cursor.isNull(_reason) ? null : _cursor.getString(_reason),
            _cursor.isNull(_traceId) ? null : _cursor.getString(_traceId),
            _cursor.isNull(_timestamp) ? null : _cursor.getLong(_timestamp),
            _cursor.getDouble(_duration),
            _cursor.isNull(_content) ? null : _cursor.getString(_content),
            _cursor.getString(_eventType),
            _cursor.isNull(_ext) ? null : __mapConverter.toMap(_cursor.getString(_ext)));
        // id is not a constructor argument, so it is set afterwards, and deleteList depends on it.
        _item.setId(_cursor.getLong(_id));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cursor and statement are released here, even when getColumnIndexOrThrow throws for a
      // missing column.
      _cursor.close();
      _statement.release();
    }
  }

  private int count(String sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty result gives 0. Otherwise the count is the first column of the single row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
