/*
 * Stores and reads recently used emoji rows in the im_recent_emojis table through a Room database
 * handle. The constructor builds a single insertion adapter that binds the five columns of a
 * RecentEmojis entity. insertRecentEmoji runs that adapter inside a transaction, findRecentEmojis
 * reads one user's rows newest first, and deleteRecentEmojisByTags removes rows whose text matches
 * any of the given strings. Each public method first asserts it is not inside a suspending
 * transaction, and releases its cursor, query or transaction in a finally block.
 */
package app.emoji2;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.pt.chatroom.emoji.dao.RecentEmojis;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.StringUtil;

public final class RecentEmojisDaoImpl implements RecentEmojisDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<RecentEmojis> insertionAdapter;

    public RecentEmojisDaoImpl(RoomDatabase roomDatabase) {
        AppMethodBeat.i(16479);
        this.database = roomDatabase;
        // The adapter is created once and reused by every insert; INSERT OR REPLACE makes a row
        // that violates a uniqueness constraint replace the old row instead of raising an error.
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
          @Override
          public String createQuery() {
            return "INSERT OR REPLACE INTO `im_recent_emojis` (`uid`,`updateTime`,`entryId`,`text`,`assetPath`) VALUES (?,?,?,?,?)";
          }

          // Placeholders are 1-based and follow the column order of the INSERT: uid, updateTime,
          // entryId, text, assetPath. Null strings are bound as SQL NULL because bindString
          // rejects null.
          public void bindValues(SupportSQLiteStatement statement, RecentEmojis value) {
            AppMethodBeat.i(16475);
            if (value.getUid() == null) {
              statement.bindNull(1);
            } else {
              statement.bindString(1, value.getUid());
            }
            // updateTime is a primitive long, so it needs no null check.
            statement.bindLong(2, value.getUpdateTime());
            if (value.getEntryId() == null) {
              statement.bindNull(3);
            } else {
              statement.bindString(3, value.getEntryId());
            }
            if (value.getText() == null) {
              statement.bindNull(4);
            } else {
              statement.bindString(4, value.getText());
            }
            if (value.getAssetPath() == null) {
              statement.bindNull(5);
            } else {
              statement.bindString(5, value.getAssetPath());
            }
            AppMethodBeat.o(16475);
          }

          @Override
          public void bind(SupportSQLiteStatement statement, Object value) {
            AppMethodBeat.i(16477);
            bindValues(statement, (RecentEmojis) value);
            AppMethodBeat.o(16477);
          }
        };
        AppMethodBeat.o(16479);
  }

  @Override
  public List<RecentEmojis> findRecentEmojis(String uid) {
    AppMethodBeat.i(16481);
    final String _sql = "SELECT * FROM im_recent_emojis WHERE uid = ? ORDER BY updateTime DESC";
    // The statement comes from Room's shared query pool with one argument slot and must be handed
    // back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and "uid = NULL" matches no row in SQL, so the caller gets an empty
    // list rather than an error.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop; getColumnIndexOrThrow fails
      // immediately if a column is missing.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfAssetPath = CursorUtil.getColumnIndexOrThrow(_cursor, "assetPath");
      // The list is pre-sized from the cursor count, and a query with no matches returns an empty
      // list, never null.
      final List<RecentEmojis> _result = new ArrayList<RecentEmojis>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpEntryId;
        _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpAssetPath;
        _tmpAssetPath = _cursor.getString(_cursorIndexOfAssetPath);
        // Only entryId, text and assetPath go through the constructor; uid and updateTime are set
        // afterwards through setters.
        final RecentEmojis _item = new RecentEmojis(_tmpEntryId,_tmpText,_tmpAssetPath);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      // The list keeps the query order, so index 0 holds the row with the largest updateTime.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      AppMethodBeat.o(16481);
    }
  }

  @Override
  public long insertRecentEmoji(RecentEmojis recentEmoji) {
    AppMethodBeat.i(16480);
    database.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful before endTransaction, the insert would be rolled back.
    database.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = insertionAdapter.insertAndReturnId(recentEmoji);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      AppMethodBeat.o(16480);
    }
  }

  @Override
  public void deleteRecentEmojisByTags(List<String> tags) {
    AppMethodBeat.i(16482);
    database.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM im_recent_emojis WHERE `text` IN (");
    // tags must be non-null. The IN list gets one placeholder per tag, so tags ["a","b"] yield
    // "... IN (?,?)".
    final int _inputSize = tags.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    // Binding follows the list's iteration order, with the index starting at 1 and rising once per
    // tag, so values stay aligned with placeholders; a duplicate tag simply repeats a value.
    int _argIndex = 1;
    for (String _item : tags) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    database.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      AppMethodBeat.o(16482);
    }
  }
}
