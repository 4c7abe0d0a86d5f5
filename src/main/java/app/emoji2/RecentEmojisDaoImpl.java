package app.emoji2;

import a2.f_2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.pt.chatroom.emoji.dao.RecentEmojis;

import java.util.ArrayList;
import java.util.List;

import w1.c;
import w1.l_2;

import y1.e_2;

/**
 * DAO over the im_recent_emojis table, backed by a RoomDatabase.
 */
public final class RecentEmojisDaoImpl implements RecentEmojisDao {
    public final RoomDatabase database;

    public final c<RecentEmojis> insertionAdapter;

    public RecentEmojisDaoImpl(RoomDatabase roomDatabase) {
        AppMethodBeat.i(16479);
        this.database = roomDatabase;
        this.insertionAdapter = new c(roomDatabase) {
          @Override
          public String d() {
            // OR REPLACE makes a row that collides with an existing unique key overwrite it
            // instead of failing the insert.
            return "INSERT OR REPLACE INTO `im_recent_emojis` (`uid`,`updateTime`,`entryId`,`text`,`assetPath`) VALUES (?,?,?,?,?)";
          }

          // Positions 1 to 5 follow the column order of the INSERT above; changing that list means
          // renumbering every bind here.
          public void bindValues(f_2 statement, RecentEmojis value) {
            AppMethodBeat.i(16475);
            if (value.getUid() == null) {
              statement.B(1);
            } else {
              statement.d(1, value.getUid());
            }
            statement.h(2, value.getUpdateTime());
            if (value.getEntryId() == null) {
              statement.B(3);
            } else {
              statement.d(3, value.getEntryId());
            }
            if (value.getText() == null) {
              statement.B(4);
            } else {
              statement.d(4, value.getText());
            }
            if (value.getAssetPath() == null) {
              statement.B(5);
            } else {
              statement.d(5, value.getAssetPath());
            }
            AppMethodBeat.o(16475);
          }

          @Override
          public void g(f_2 statement, Object value) {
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
    // Only rows for the given uid, newest first by updateTime.
    final String _sql = "SELECT * FROM im_recent_emojis WHERE uid = ? ORDER BY updateTime DESC";
    final l_2 _statement = l_2.e(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.B(_argIndex);
    } else {
      _statement.d(_argIndex, uid);
    }
    database.b();
    final Cursor _cursor = y1.c.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfUid = y1.b.b(_cursor, "uid");
      final int _cursorIndexOfUpdateTime = y1.b.b(_cursor, "updateTime");
      final int _cursorIndexOfEntryId = y1.b.b(_cursor, "entryId");
      final int _cursorIndexOfText = y1.b.b(_cursor, "text");
      final int _cursorIndexOfAssetPath = y1.b.b(_cursor, "assetPath");
      final List<RecentEmojis> _result = new ArrayList<RecentEmojis>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpEntryId;
        _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpAssetPath;
        _tmpAssetPath = _cursor.getString(_cursorIndexOfAssetPath);
        // The constructor takes entryId, text and assetPath; uid and updateTime are filled in
        // through setters afterward.
        final RecentEmojis _item = new RecentEmojis(_tmpEntryId,_tmpText,_tmpAssetPath);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.j();
      AppMethodBeat.o(16481);
    }
  }

  @Override
  public long insertRecentEmoji(RecentEmojis recentEmoji) {
    AppMethodBeat.i(16480);
    database.b();
    database.c();
    try {
      long _result = insertionAdapter.i(recentEmoji);
      database.s();
      return _result;
    } finally {
      database.g();
      AppMethodBeat.o(16480);
    }
  }

  @Override
  public void deleteRecentEmojisByTags(List<String> tags) {
    AppMethodBeat.i(16482);
    database.b();
    StringBuilder _stringBuilder = e_2.b();
    _stringBuilder.append("DELETE FROM im_recent_emojis WHERE `text` IN (");
    final int _inputSize = tags.size();
    e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f_2 _stmt = database.d(_sql);
    // Placeholders are numbered from 1 in list order, so the number appended to the SQL must equal
    // tags.size().
    int _argIndex = 1;
    for (String _item : tags) {
      if (_item == null) {
        _stmt.B(_argIndex);
      } else {
        _stmt.d(_argIndex, _item);
      }
      _argIndex++;
    }
    database.c();
    try {
      _stmt.o();
      database.s();
    } finally {
      database.g();
      AppMethodBeat.o(16482);
    }
  }
}
