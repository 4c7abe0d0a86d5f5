/*
 * Reads and writes HSessionEntity rows of the sessions table through Room. Inserts and full-row
 * updates share bindSession, which fills the twenty-five columns in one fixed order, and every row
 * read by select * goes back through readSession, which finds columns by name. Reads run through
 * querySessions, querySession or queryInt, which close the cursor and release the query when done;
 * single-purpose updates run through executeUpdate inside a transaction. Fixed update statements
 * are compiled once and acquired and released around each call, while statements with an IN list
 * are built per call because their placeholder count follows the input.
 */
package app.db.dao2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvatra.hermes.db.entity.HSessionBaseInfo;
import com.velvatra.hermes.db.entity.HSessionEntity;

import java.util.ArrayList;
import java.util.List;

import app.parentset.ParentSetTypeTuple;

/**
 * Room's implementation of {@link SessionDao} over the sessions table, in the form that the Room
 * 2.3.0 compiler generates for it (the embedded HSessionBaseInfo gives the name, avatar, version
 * and ext columns).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDaoImpl implements SessionDao {
    // Every statement below is compiled against this database, and every write runs in one of its
    // transactions.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HSessionEntity> __insertionAdapterOfHSessionEntity;
    private final EntityDeletionOrUpdateAdapter<HSessionEntity> __deletionAdapterOfHSessionEntity;
    private final EntityDeletionOrUpdateAdapter<HSessionEntity> __updateAdapterOfHSessionEntity;
    // These four statements have fixed SQL, so each is compiled once, handed out by acquire and
    // taken back by release around a single call.
    private final SharedSQLiteStatement __preparedStmtOfUpdateFreeOfDisturb;
    private final SharedSQLiteStatement __preparedStmtOfUpdateSessionInfo;
    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;
    private final SharedSQLiteStatement __preparedStmtOfReplaceLastMsgSendState;

    public SessionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHSessionEntity = new EntityInsertionAdapter<HSessionEntity>(__db) {
            @Override
            public String createQuery() {
                // A row that conflicts on a unique key is replaced instead of the insert failing;
                // the column list is in the order bindSession fills placeholders 1 to 25.
                return "INSERT OR REPLACE INTO `sessions` (`sessionId`,`anotherUid`,`sessionType`,`imSessionType`,`isTop`,`isFreeOfDisturb`,`setType`,`parentSetType`,`syncTime`,`unreadCount`,`lastMsgSyncFinish`,`isDelete`,`dataSource`,`teamAtMsg`,`extension`,`draft`,`name`,`avatar`,`version`,`ext`,`lastMsgId`,`lastContent`,`lastMsgTimestamp`,`lastMsgType`,`lastMsgSendState`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HSessionEntity value) {
                // Insert and update bind through the same method, so a new column must be added to
                // both queries and to bindSession at the same index.
                bindSession(stmt, value);
            }
        };
        this.__deletionAdapterOfHSessionEntity = new EntityDeletionOrUpdateAdapter<HSessionEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `sessions` WHERE `sessionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HSessionEntity value) {
                // Only the id is bound, so the other fields of the passed entity play no part in
                // which row is removed.
                stmt.bindString(1, value.getSessionId());
            }
        };
        this.__updateAdapterOfHSessionEntity = new EntityDeletionOrUpdateAdapter<HSessionEntity>(__db) {
            @Override
            public String createQuery() {
                // Twenty-six placeholders: the twenty-five SET values in bindSession's order, then
                // the id that picks the row.
                return "UPDATE OR REPLACE `sessions` SET `sessionId` = ?,`anotherUid` = ?,`sessionType` = ?,`imSessionType` = ?,`isTop` = ?,`isFreeOfDisturb` = ?,`setType` = ?,`parentSetType` = ?,`syncTime` = ?,`unreadCount` = ?,`lastMsgSyncFinish` = ?,`isDelete` = ?,`dataSource` = ?,`teamAtMsg` = ?,`extension` = ?,`draft` = ?,`name` = ?,`avatar` = ?,`version` = ?,`ext` = ?,`lastMsgId` = ?,`lastContent` = ?,`lastMsgTimestamp` = ?,`lastMsgType` = ?,`lastMsgSendState` = ? WHERE `sessionId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HSessionEntity value) {
                bindSession(stmt, value);
                // Index 26 is the WHERE placeholder; the row is found by the entity's own
                // sessionId, which column 1 also rewrites with the same value.
                stmt.bindString(25 + 1, value.getSessionId());
            }
        };
        this.__preparedStmtOfUpdateFreeOfDisturb = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The != guard skips rows that already hold the value, so the returned count is
                // zero for a no-op: setting 1 on a row holding 1 returns 0.
                return "update sessions set isFreeOfDisturb=?  where sessionId=? and isFreeOfDisturb != ?";
            }
        };
        this.__preparedStmtOfUpdateSessionInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Touches only the four columns of the embedded session info; all other columns
                // keep their values.
                return "update sessions set name=?, avatar=?, version=?, ext=? where sessionId=?";
            }
        };
        this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only the id and text of the last message change; its timestamp, type and send
                // state stay as they were.
                return "update sessions set lastMsgId =?, lastContent=? where sessionId=?";
            }
        };
        this.__preparedStmtOfReplaceLastMsgSendState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Not limited to one session: every row whose send state equals the second value
                // is rewritten.
                return "update sessions set lastMsgSendState=? where lastMsgSendState=?";
            }
        };
    }

    // Fills placeholders 1 to 25 in the column order of the insert and update queries. Nullable
    // strings go in as SQL NULL, booleans as 1 or 0, and the embedded info lands at 17 to 20;
    // getImSessionInfo() is read without a null check, so the entity must carry one.
    private static void bindSession(SupportSQLiteStatement stmt, HSessionEntity value) {
                if (value.getSessionId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSessionId());
                }
                if (value.getAnotherUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAnotherUid());
                }
                stmt.bindLong(3, value.getSessionType());
                stmt.bindLong(4, value.getImSessionType());
                // Stored as 1 or 0; readSession turns any non-zero value back into true.
                stmt.bindLong(5, value.isTop() ? 1 : 0);
                // The entity's no-disturb flag is the isFreeOfDisturb column, which the unread
                // sums and the mute query filter on.
                stmt.bindLong(6, value.isNoDisturb() ? 1 : 0);
                stmt.bindLong(7, value.getSetType());
                stmt.bindLong(8, value.getParentSetType());
                stmt.bindLong(9, value.getSyncTime());
                stmt.bindLong(10, value.getUnreadCount());
                stmt.bindLong(11, value.getLastMsgSyncFinish() ? 1 : 0);
                // isDelete is kept as an int rather than a boolean; the reads treat 0 as not
                // deleted.
                stmt.bindLong(12, value.isDelete());
                stmt.bindLong(13, value.getDataSource());
                if (value.getTeamAtMsg() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getTeamAtMsg());
                }
                if (value.getExtension() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExtension());
                }
                if (value.getDraft() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getDraft());
                }
                // Columns 17 to 20 come from the embedded HSessionBaseInfo rather than from the
                // entity itself.
                if (value.getImSessionInfo().getName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getImSessionInfo().getName());
                }
                if (value.getImSessionInfo().getAvatar() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getImSessionInfo().getAvatar());
                }
                stmt.bindLong(19, value.getImSessionInfo().getVersion());
                if (value.getImSessionInfo().getExt() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getImSessionInfo().getExt());
                }
                if (value.getLastMsgId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getLastMsgId());
                }
                if (value.getLastContent() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getLastContent());
                }
                // The entity's last message time goes into lastMsgTimestamp, the column the reads
                // sort by.
                stmt.bindLong(23, value.getLastMsgTime());
                stmt.bindLong(24, value.getLastMsgType());
                stmt.bindLong(25, value.getLastMsgSendState());
    }

    // Builds one entity from the cursor's current row. Each index is looked up by column name, so
    // the column order of select * does not matter, but a result lacking any of the 25 columns
    // throws; getSessionSummaries, whose result has only two columns, reads by position instead.
    private static HSessionEntity readSession(Cursor _cursor) {
        final int _cursorIndexOf_sessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
        final int _cursorIndexOf_anotherUid = CursorUtil.getColumnIndexOrThrow(_cursor, "anotherUid");
        final int _cursorIndexOf_sessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
        final int _cursorIndexOf_imSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "imSessionType");
        final int _cursorIndexOf_isTop = CursorUtil.getColumnIndexOrThrow(_cursor, "isTop");
        final int _cursorIndexOf_isFreeOfDisturb = CursorUtil.getColumnIndexOrThrow(_cursor, "isFreeOfDisturb");
        final int _cursorIndexOf_setType = CursorUtil.getColumnIndexOrThrow(_cursor, "setType");
        final int _cursorIndexOf_parentSetType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentSetType");
        final int _cursorIndexOf_syncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "syncTime");
        final int _cursorIndexOf_unreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
        final int _cursorIndexOf_lastMsgSyncFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgSyncFinish");
        final int _cursorIndexOf_isDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
        final int _cursorIndexOf_dataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
        final int _cursorIndexOf_teamAtMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "teamAtMsg");
        final int _cursorIndexOf_extension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
        final int _cursorIndexOf_draft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
        final int _cursorIndexOf_name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOf_avatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
        final int _cursorIndexOf_version = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
        final int _cursorIndexOf_ext = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
        final int _cursorIndexOf_lastMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgId");
        final int _cursorIndexOf_lastContent = CursorUtil.getColumnIndexOrThrow(_cursor, "lastContent");
        final int _cursorIndexOf_lastMsgTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgTimestamp");
        final int _cursorIndexOf_lastMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgType");
        final int _cursorIndexOf_lastMsgSendState = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMsgSendState");
        // The id goes through the constructor; every other field is set afterwards.
        final HSessionEntity _item = new HSessionEntity(_cursor.getString(_cursorIndexOf_sessionId));
        // The embedded info is filled on its own and attached to the entity only after all four of
        // its fields are read.
        final HSessionBaseInfo _tmpImSessionInfo = new HSessionBaseInfo();
        _item.setAnotherUid(_cursor.getString(_cursorIndexOf_anotherUid));
        _item.setSessionType(_cursor.getInt(_cursorIndexOf_sessionType));
        _item.setImSessionType(_cursor.getInt(_cursorIndexOf_imSessionType));
        // Any non-zero stored value reads as true.
        _item.setTop(_cursor.getInt(_cursorIndexOf_isTop) != 0);
        _item.setNoDisturb(_cursor.getInt(_cursorIndexOf_isFreeOfDisturb) != 0);
        _item.setSetType(_cursor.getInt(_cursorIndexOf_setType));
        _item.setParentSetType(_cursor.getInt(_cursorIndexOf_parentSetType));
        _item.setSyncTime(_cursor.getLong(_cursorIndexOf_syncTime));
        _item.setUnreadCount(_cursor.getInt(_cursorIndexOf_unreadCount));
        _item.setLastMsgSyncFinish(_cursor.getInt(_cursorIndexOf_lastMsgSyncFinish) != 0);
        _item.setDelete(_cursor.getInt(_cursorIndexOf_isDelete));
        _item.setDataSource(_cursor.getInt(_cursorIndexOf_dataSource));
        _item.setTeamAtMsg(_cursor.getString(_cursorIndexOf_teamAtMsg));
        _item.setExtension(_cursor.getString(_cursorIndexOf_extension));
        _item.setDraft(_cursor.getString(_cursorIndexOf_draft));
        _tmpImSessionInfo.setName(_cursor.getString(_cursorIndexOf_name));
        _tmpImSessionInfo.setAvatar(_cursor.getString(_cursorIndexOf_avatar));
        _tmpImSessionInfo.setVersion(_cursor.getLong(_cursorIndexOf_version));
        _tmpImSessionInfo.setExt(_cursor.getString(_cursorIndexOf_ext));
        _item.setLastMsgId(_cursor.getString(_cursorIndexOf_lastMsgId));
        _item.setLastContent(_cursor.getString(_cursorIndexOf_lastContent));
        _item.setLastMsgTime(_cursor.getLong(_cursorIndexOf_lastMsgTimestamp));
        _item.setLastMsgType(_cursor.getInt(_cursorIndexOf_lastMsgType));
        _item.setLastMsgSendState(_cursor.getInt(_cursorIndexOf_lastMsgSendState));
        _item.setImSessionInfo(_tmpImSessionInfo);
        return _item;
    }

    // Runs a read and turns every row into an entity, in the order the query returns them; no row
    // gives an empty list. The cursor is closed and the query released even when reading throws,
    // so the statement cannot be used after this call.
    private List<HSessionEntity> querySessions(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        // The cursor is read as the database returns it, with no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized to the row count so the list does not grow while filling.
            final List<HSessionEntity> _result = new ArrayList<HSessionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readSession(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private HSessionEntity querySession(RoomSQLiteQuery _statement) {
        final List<HSessionEntity> _result = querySessions(_statement);
        // The first row, or null when the query matches nothing.
        return _result.isEmpty() ? null : _result.get(0);
    }

    private int queryInt(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Reads the first column of the first row. A sum() query still returns one row when
            // nothing matches, holding NULL; the 0 fallback covers only a query that yields no row
            // at all.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs one write statement inside a transaction and returns the number of rows it changed. If
    // the statement throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back; releasing a shared statement stays the caller's job.
    private int executeUpdate(SupportSQLiteStatement _stmt) {
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final HSessionEntity... param) {
        // All entities go in within one transaction, so a failure on any of them rolls back the
        // whole batch.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of each entity, in argument order.
            final List<Long> _result = __insertionAdapterOfHSessionEntity.insertAndReturnIdsList(param);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insertList(final List<? extends HSessionEntity> param) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfHSessionEntity.insertAndReturnIdsList((List<HSessionEntity>) param);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final HSessionEntity... param) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The sum of rows changed; an entity whose sessionId has no row adds nothing to it.
            final int _total = __updateAdapterOfHSessionEntity.handleMultiple(param);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateList(final List<? extends HSessionEntity> param) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final int _total = __updateAdapterOfHSessionEntity.handleMultiple((List<HSessionEntity>) param);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final HSessionEntity... param) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Counts rows actually removed; an id with no row adds 0.
            final int _total = __deletionAdapterOfHSessionEntity.handleMultiple(param);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<HSessionEntity> getVisibleSessions() {
        // Leaves out deleted rows and rows whose sessionType is -1, newest last message first.
        return querySessions(RoomSQLiteQuery.acquire("select * from sessions where isDelete=0 and sessionType != -1 order by lastMsgTimestamp desc", 0));
    }

    @Override
    public List<HSessionEntity> getSessionsBySetType(final int setType) {
        // No order by, so the order of the returned sessions is not fixed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from sessions where setType = ? and isDelete = 0", 1);
        _statement.bindLong(1, setType);
        return querySessions(_statement);
    }

    @Override
    public List<HSessionEntity> getFreeOfDisturbSessions() {
        // Unlike the other reads, this one does not filter on isDelete, so deleted sessions that
        // are muted come back too.
        return querySessions(RoomSQLiteQuery.acquire("select * from sessions where isFreeOfDisturb = 1", 0));
    }

    @Override
    public HSessionEntity getSession(final String sessionId) {
        // Null for a session that is missing or marked deleted.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from sessions where sessionId=? and isDelete = 0", 1);
        _statement.bindString(1, sessionId);
        return querySession(_statement);
    }

    @Override
    public HSessionEntity getLatestSession(final int parentSetType) {
        // The single newest session of the parent set by last message time, or null when the set
        // has no live session.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *from sessions where parentSetType = ? and isDelete = 0 order by lastMsgTimestamp desc limit 1", 1);
        _statement.bindLong(1, parentSetType);
        return querySession(_statement);
    }

    @Override
    public List<HSessionEntity> getSessionsByParentSetType(final int parentSetType, final boolean isTop, final int limit) {
        // Placeholders are parent set type, pin flag as 1 or 0, and the row limit: (0, true, 20)
        // gives up to 20 pinned sessions of set 0, newest first. In SQLite a negative limit means
        // no limit.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from sessions where isDelete=0 and sessionType != -1 and parentSetType=? and isTop=? order by lastMsgTimestamp desc limit?", 3);
        _statement.bindLong(1, parentSetType);
        _statement.bindLong(2, isTop ? 1 : 0);
        _statement.bindLong(3, limit);
        return querySessions(_statement);
    }

    @Override
    public int getUnreadCount() {
        // Adds unread counts of live, unmuted sessions in parent set 0 only: rows holding 2, 0 and
        // 5, with the 5 muted, give 2.
        return queryInt(RoomSQLiteQuery.acquire("select sum(unreadCount) from sessions where isDelete = 0 and parentSetType=0 and isFreeOfDisturb=0", 0));
    }

    @Override
    public int getUnreadCountByParentSetType(final int parentSetType) {
        // The same sum for the given parent set; == is SQLite's equality.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select sum(unreadCount) from sessions where parentSetType == ? and isDelete = 0 and isFreeOfDisturb=0", 1);
        _statement.bindLong(1, parentSetType);
        return queryInt(_statement);
    }

    @Override
    public int updateTop(final List<String> sessionIds, final int top) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("update sessions set isTop=? where sessionId in (");
        StringUtil.appendPlaceholders(_stringBuilder, sessionIds.size());
        _stringBuilder.append(") and isTop !=?");
        // Compiled for each call because the number of placeholders depends on the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        // Arguments run top at 1, the ids at 2 to n+1, and top again at n+2: two ids bind top at
        // 1, the ids at 2 and 3, and top at 4.
        _stmt.bindLong(_argIndex++, top);
        for (String _item : sessionIds) {
            _stmt.bindString(_argIndex++, _item);
        }
        _stmt.bindLong(_argIndex, top);
        return executeUpdate(_stmt);
    }

    @Override
    public int updateFreeOfDisturb(final String sessionId, final int isNoDisturb) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is released in finally, so it goes back for reuse even when the
        // update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFreeOfDisturb.acquire();
        _stmt.bindLong(1, isNoDisturb);
        _stmt.bindString(2, sessionId);
        // The same value fills both the new setting and the != guard.
        _stmt.bindLong(3, isNoDisturb);
        try {
            return executeUpdate(_stmt);
        } finally {
            __preparedStmtOfUpdateFreeOfDisturb.release(_stmt);
        }
    }

    @Override
    public int updateSessionInfo(final String sessionId, final String name, final String avatar, final long version, final String ext) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSessionInfo.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        if (avatar == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, avatar);
        }
        // Version is a long and always bound; the three strings may be null.
        _stmt.bindLong(3, version);
        if (ext == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, ext);
        }
        _stmt.bindString(5, sessionId);
        try {
            return executeUpdate(_stmt);
        } finally {
            __preparedStmtOfUpdateSessionInfo.release(_stmt);
        }
    }

    @Override
    public int updateLastMessage(final String sessionId, final String msgId, final String msgContent) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessage.acquire();
        if (msgId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, msgId);
        }
        if (msgContent == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, msgContent);
        }
        _stmt.bindString(3, sessionId);
        try {
            return executeUpdate(_stmt);
        } finally {
            __preparedStmtOfUpdateLastMessage.release(_stmt);
        }
    }

    // Gives the parent set type of each listed session that exists and is not deleted; ids with no
    // live row are simply absent, and the order of the pairs is not fixed.
    @Override
    public List<ParentSetTypeTuple> getSessionSummaries(final List<String> sessionIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select sessionId, parentSetType from sessions where sessionId in (");
        StringUtil.appendPlaceholders(_stringBuilder, sessionIds.size());
        _stringBuilder.append(") and isDelete = 0");
        // The query takes exactly one argument per id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), sessionIds.size());
        int _argIndex = 1;
        for (String _item : sessionIds) {
            _statement.bindString(_argIndex++, _item);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<ParentSetTypeTuple> _result = new ArrayList<ParentSetTypeTuple>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Columns are read by position, matching the order in the select list.
                _result.add(new ParentSetTypeTuple(_cursor.getString(0), _cursor.getInt(1)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int clearUnreadCount(final String... sessionIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Only rows with a non-zero count are touched, so passing A and B where B is already 0
        // returns 1.
        _stringBuilder.append("update sessions set unreadCount = 0 where sessionId in(");
        StringUtil.appendPlaceholders(_stringBuilder, sessionIds.length);
        _stringBuilder.append(") and unreadCount != 0");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : sessionIds) {
            _stmt.bindString(_argIndex++, _item);
        }
        return executeUpdate(_stmt);
    }

    @Override
    public int replaceLastMsgSendState(final int targetMsgSendStatus, final int msgSendStatus) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfReplaceLastMsgSendState.acquire();
        // First the state to write, then the state to match: (3, 1) sets every row whose last
        // message state is 1 to 3.
        _stmt.bindLong(1, targetMsgSendStatus);
        _stmt.bindLong(2, msgSendStatus);
        try {
            return executeUpdate(_stmt);
        } finally {
            __preparedStmtOfReplaceLastMsgSendState.release(_stmt);
        }
    }
}
