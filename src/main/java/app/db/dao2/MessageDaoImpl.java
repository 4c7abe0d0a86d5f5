/*
 * Stores and reads message entities in the `messages` SQLite table through Room. The constructor
 * keeps an insert adapter, a delete adapter, an update adapter and several reusable
 * single-statement updates, and each public method runs one of these or a pooled query. Writes run
 * inside a transaction that commits only when the statement finishes without throwing. Reads map
 * one row's 22 columns back onto a new HMessageEntity and rebuild its nested HMessageSetting from
 * three flag columns. The entity's client message id maps to the msgId column, which is the column
 * delete and update match on. Each method is bracketed by AppMethodBeat.i and AppMethodBeat.o with
 * a matching number; wherever a transaction or cursor is opened, o sits in a finally block so it
 * runs on exceptions too.
 */
package app.db.dao2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.hermes.db.entity.HMessageEntity;
import com.velvatra.hermes.db.entity.HMessageSetting;

import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

/**
 * All state is final and set once in the constructor, and every adapter and statement is tied to
 * the single RoomDatabase given there.
 */
public final class MessageDaoImpl implements MessageDao {
    /**
     * The database every adapter and statement is bound to; methods also use it to open and end
     * transactions and to check the calling thread.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole entities with INSERT OR REPLACE; insertMessages and insertList both go through
     * it and return its row ids.
     */
    public final androidx.room.EntityInsertionAdapter<HMessageEntity> __insertionAdapterOfHMessageEntity;
    /**
     * Deletes rows by the msgId column alone, so no other field of the passed entity affects which
     * row is removed.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<HMessageEntity> __deletionAdapterOfHMessageEntity;
    /**
     * Backs replaceMsgSendState: it rewrites msgSendState on every row that holds a given old
     * value, across all sessions.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateAllSendStateToUnreadState;
    /**
     * Backs updateSessionMsgSendState and matches on both sessionId and msgId.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateSendStateInSession;
    /**
     * Backs updateMsgSendStateById and matches on msgId alone, so the session is not checked.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateSendState;
    /**
     * Backs markMessagesRead, which sets read state 1 on sent rows up to a timestamp.
     */
    public final SharedSQLiteStatement __preparedStmtOfMarkMessageRead;
    /**
     * Rewrites every column of an existing row found by msgId; updateMessages and updateList go
     * through it.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<HMessageEntity> __updateAdapterOfHMessageEntity;
    /**
     * Backs updateMsgContent.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateContent;
    /**
     * Backs updateMsgSendTimestamp.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateSendTimestamp;
    /**
     * Backs updateAttachStatus, which writes the attachStatus column, not attachmentState.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateAttachStatus;

    /**
     * Construction only stores the database reference in each object; the SQL returned by
     * createQuery is compiled later, when a statement is first acquired.
     */
    public MessageDaoImpl(RoomDatabase __db) {
        AppMethodBeat.i(7562);
        this.__db = __db;
        this.__insertionAdapterOfHMessageEntity = new androidx.room.EntityInsertionAdapter<HMessageEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes used below, with serverMsgId at 1
                // through persistEnable at 22. OR REPLACE means a row that collides on a unique or
                // primary key is removed and this one is written instead, so inserting a message
                // that is already stored overwrites it rather than failing.
                return "INSERT OR REPLACE INTO `messages` (`serverMsgId`,`sessionId`,`fromAccId`,`msgType`,`ext`,`msgContent`,`msgSendTimestamp`,`attachmentState`,`msgReadState`,`channelType`,`hmSI`,`msgSendState`,`sessionParentSetType`,`sessionType`,`isDelete`,`attachStatus`,`isFirstMsg`,`dataSource`,`msgId`,`syncEnabled`,`shouldBeCounted`,`persistEnable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

                        // Takes the entity as Object and forwards it to the typed bind below;
                        // anything other than an HMessageEntity throws ClassCastException at the
                        // cast.
                        public void g(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
                AppMethodBeat.i(7320);
                bind(stmt, (HMessageEntity) value);
                AppMethodBeat.o(7320);
            }

            // Copies each entity field into its placeholder by position. Strings are checked for
            // null first because bindString rejects null, while numeric and boolean fields always
            // bind as longs, so they can never be NULL in the row.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HMessageEntity value) {
                AppMethodBeat.i(7319);
                if (value.getServerMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getServerMsgId());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSessionId());
                }
                if (value.getFromAccId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFromAccId());
                }
                // Column and getter names differ in several places, for example msgType from
                // getType, attachmentState from getMsgExtStatus and attachStatus from
                // getAttachTransferStatus, so keep pairs matched by index rather than by name.
                stmt.bindLong(4, value.getType());
                if (value.getExt() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExt());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContent());
                }
                stmt.bindLong(7, value.getSendTime());
                // attachmentState is filled from getMsgExtStatus; the attach transfer status is a
                // separate value that goes to index 16.
                stmt.bindLong(8, value.getMsgExtStatus());
                stmt.bindLong(9, value.getReadState());
                stmt.bindLong(10, value.getChannelType());
                if (value.getHmSI() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getHmSI());
                }
                stmt.bindLong(12, value.getMsgSendState());
                stmt.bindLong(13, value.getSessionParentSetType());
                stmt.bindLong(14, value.getSessionType());
                // isDelete is read straight from the public field and stored as given; the readers
                // below filter on isDelete=0, so any nonzero value hides the row from them.
                stmt.bindLong(15, value.isDelete);
                stmt.bindLong(16, value.getAttachTransferStatus());
                // Booleans are stored as 1 or 0, and the readers turn any nonzero value back into
                // true.
                stmt.bindLong(17, value.isFirstMsg() ? 1L : 0L);
                stmt.bindLong(18, value.getDataSource());
                // The entity's client id fills the msgId column, the same column that the delete
                // and update statements match on.
                if (value.getClientMsgId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getClientMsgId());
                }
                // The three setting flags are stored flat in the row. A null setting writes NULL
                // into all three columns, which the readers turn back into a null setting. For
                // example, syncEnabled true, shouldBeCounted false and persistEnable true bind 1,
                // 0 and 1 at indexes 20 to 22.
                HMessageSetting _tmpMsgSetting = value.getMsgSetting();
                if (_tmpMsgSetting != null) {
                    stmt.bindLong(20, _tmpMsgSetting.getSyncEnabled() ? 1L : 0L);
                    stmt.bindLong(21, _tmpMsgSetting.getShouldBeCounted() ? 1L : 0L);
                    stmt.bindLong(22, _tmpMsgSetting.getPersistEnable() ? 1L : 0L);
                } else {
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
                AppMethodBeat.o(7319);
            }
        };
        // Built but not kept; no method here uses it.
        new androidx.room.EntityInsertionAdapter<HMessageEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `messages` (`serverMsgId`,`sessionId`,`fromAccId`,`msgType`,`ext`,`msgContent`,`msgSendTimestamp`,`attachmentState`,`msgReadState`,`channelType`,`hmSI`,`msgSendState`,`sessionParentSetType`,`sessionType`,`isDelete`,`attachStatus`,`isFirstMsg`,`dataSource`,`msgId`,`syncEnabled`,`shouldBeCounted`,`persistEnable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

                        public void g(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
                AppMethodBeat.i(7482);
                bind(stmt, (HMessageEntity) value);
                AppMethodBeat.o(7482);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HMessageEntity value) {
                AppMethodBeat.i(7481);
                if (value.getServerMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getServerMsgId());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSessionId());
                }
                if (value.getFromAccId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFromAccId());
                }
                stmt.bindLong(4, value.getType());
                if (value.getExt() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExt());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContent());
                }
                stmt.bindLong(7, value.getSendTime());
                stmt.bindLong(8, value.getMsgExtStatus());
                stmt.bindLong(9, value.getReadState());
                stmt.bindLong(10, value.getChannelType());
                if (value.getHmSI() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getHmSI());
                }
                stmt.bindLong(12, value.getMsgSendState());
                stmt.bindLong(13, value.getSessionParentSetType());
                stmt.bindLong(14, value.getSessionType());
                stmt.bindLong(15, value.isDelete);
                stmt.bindLong(16, value.getAttachTransferStatus());
                stmt.bindLong(17, value.isFirstMsg() ? 1L : 0L);
                stmt.bindLong(18, value.getDataSource());
                if (value.getClientMsgId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getClientMsgId());
                }
                HMessageSetting _tmpMsgSetting = value.getMsgSetting();
                if (_tmpMsgSetting != null) {
                    stmt.bindLong(20, _tmpMsgSetting.getSyncEnabled() ? 1L : 0L);
                    stmt.bindLong(21, _tmpMsgSetting.getShouldBeCounted() ? 1L : 0L);
                    stmt.bindLong(22, _tmpMsgSetting.getPersistEnable() ? 1L : 0L);
                } else {
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
                AppMethodBeat.o(7481);
            }
        };
        // Only the entity's client id is read when deleting; every other field is ignored.
        this.__deletionAdapterOfHMessageEntity = new androidx.room.EntityDeletionOrUpdateAdapter<HMessageEntity>(__db) {
            @Override
            public String createQuery() {
                // An entity whose client id is null binds NULL, and msgId = NULL is never true in
                // SQL, so that entity deletes nothing and adds 0 to the total.
                return "DELETE FROM `messages` WHERE `msgId` = ?";
            }

                        // Same cast-and-forward as the insert adapter: the Object must be an
                        // HMessageEntity.
                        public void g(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
                AppMethodBeat.i(7489);
                bind(stmt, (HMessageEntity) value);
                AppMethodBeat.o(7489);
            }

            // Binds the single WHERE placeholder from getClientMsgId.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HMessageEntity value) {
                AppMethodBeat.i(7488);
                if (value.getClientMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getClientMsgId());
                }
                AppMethodBeat.o(7488);
            }
        };
        // Full-row update keyed by msgId; unlike insert, it never creates a row, so an entity with
        // no matching msgId changes nothing.
        this.__updateAdapterOfHMessageEntity = new androidx.room.EntityDeletionOrUpdateAdapter<HMessageEntity>(__db) {
            @Override
            public String createQuery() {
                // SET covers all 22 columns and WHERE matches msgId. Both the msgId in SET and the
                // one in WHERE are bound from getClientMsgId, so the key is written back with its
                // own value. OR REPLACE lets a unique-key clash with some other row remove that
                // row instead of aborting the update.
                return "UPDATE OR REPLACE `messages` SET `serverMsgId` = ?,`sessionId` = ?,`fromAccId` = ?,`msgType` = ?,`ext` = ?,`msgContent` = ?,`msgSendTimestamp` = ?,`attachmentState` = ?,`msgReadState` = ?,`channelType` = ?,`hmSI` = ?,`msgSendState` = ?,`sessionParentSetType` = ?,`sessionType` = ?,`isDelete` = ?,`attachStatus` = ?,`isFirstMsg` = ?,`dataSource` = ?,`msgId` = ?,`syncEnabled` = ?,`shouldBeCounted` = ?,`persistEnable` = ? WHERE `msgId` = ?";
            }

                        // Casts the Object to HMessageEntity before binding; any other type throws
                        // ClassCastException.
                        public void g(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
                AppMethodBeat.i(7494);
                bind(stmt, (HMessageEntity) value);
                AppMethodBeat.o(7494);
            }

            // Indexes 1 to 22 mirror the insert binding exactly, so a column added to or reordered
            // in either SQL string must be mirrored here and in the readers.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, HMessageEntity value) {
                AppMethodBeat.i(7492);
                if (value.getServerMsgId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getServerMsgId());
                }
                if (value.getSessionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSessionId());
                }
                if (value.getFromAccId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFromAccId());
                }
                stmt.bindLong(4, value.getType());
                if (value.getExt() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getExt());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContent());
                }
                stmt.bindLong(7, value.getSendTime());
                stmt.bindLong(8, value.getMsgExtStatus());
                stmt.bindLong(9, value.getReadState());
                stmt.bindLong(10, value.getChannelType());
                if (value.getHmSI() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getHmSI());
                }
                stmt.bindLong(12, value.getMsgSendState());
                stmt.bindLong(13, value.getSessionParentSetType());
                stmt.bindLong(14, value.getSessionType());
                stmt.bindLong(15, value.isDelete);
                stmt.bindLong(16, value.getAttachTransferStatus());
                stmt.bindLong(17, value.isFirstMsg() ? 1L : 0L);
                stmt.bindLong(18, value.getDataSource());
                if (value.getClientMsgId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getClientMsgId());
                }
                HMessageSetting _tmpMsgSetting = value.getMsgSetting();
                if (_tmpMsgSetting != null) {
                    stmt.bindLong(20, _tmpMsgSetting.getSyncEnabled() ? 1L : 0L);
                    stmt.bindLong(21, _tmpMsgSetting.getShouldBeCounted() ? 1L : 0L);
                    stmt.bindLong(22, _tmpMsgSetting.getPersistEnable() ? 1L : 0L);
                } else {
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                }
                // Index 23 is the WHERE placeholder. A null client id binds NULL, which matches no
                // row, so that entity adds 0 to the count.
                if (value.getClientMsgId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getClientMsgId());
                }
                AppMethodBeat.o(7492);
            }
        };
        this.__preparedStmtOfUpdateAllSendStateToUnreadState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The first placeholder is the new state and the second is the old one;
                // replaceMsgSendState binds them in that order.
                return "update messages set msgSendState=? where msgSendState=?";
            }
        };
        // Statements below without a field are built but not kept.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update messages set isDelete=1 where sessionId=? and isDelete=0";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from messages where sessionId=?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from messages where sessionId=? and msgSendTimestamp<=?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update messages set msgReadState=? where sessionId=? and msgSendState=1 and msgReadState != ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update messages set msgReadState=? where msgSendState=1 and msgReadState != ?";
            }
        };
        this.__preparedStmtOfUpdateSendStateInSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The same sendState fills both the SET value and the != guard, so a row already
                // in that state is skipped and not counted.
                return "update messages set msgSendState=? where sessionId =? and msgId=? and msgSendState != ?";
            }
        };
        this.__preparedStmtOfUpdateSendState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // As in the session variant, the != guard means a repeated call with the same
                // state reports 0 rows.
                return "update messages set msgSendState=? where msgId=? and msgSendState != ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update messages set msgReadState=? where sessionId =? and msgId=? and msgReadState != ?";
            }
        };
        this.__preparedStmtOfMarkMessageRead = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Read state is fixed at 1 in the SQL. Only rows whose msgSendState is exactly 1
                // and whose timestamp is at or before the cutoff are touched, and rows already at
                // 1 are skipped.
                return "update messages set msgReadState=1 where sessionId =? and msgSendTimestamp<=? and msgReadState != 1 and msgSendState==1";
            }
        };
        this.__preparedStmtOfUpdateContent = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no inequality guard, so a row whose content already equals the new
                // value is still rewritten and counted.
                return "update messages set msgContent=? where sessionId =? and msgId=?";
            }
        };
        this.__preparedStmtOfUpdateSendTimestamp = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The timestamp is bound twice, once as the new value and once for the != guard,
                // so an unchanged timestamp leaves the row alone.
                return "update messages set msgSendTimestamp=? where sessionId =? and msgId=? and msgSendTimestamp != ?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update messages set ext=? where sessionId=? and msgId=?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update messages set attachmentState=? where sessionId =? and msgId=? ";
            }
        };
        this.__preparedStmtOfUpdateAttachStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Writes attachStatus, the column that getAttachTransferStatus maps to, not
                // attachmentState.
                return "update messages set attachStatus=? where sessionId=? and msgId=?";
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update messages set isFirstMsg=? where sessionId=? and msgId=?";
            }
        };
        AppMethodBeat.o(7562);
    }

    /**
     * Inserts every entity in one transaction, so either all rows are written or, if any bind or
     * insert throws, none are. The returned list holds one row id per entity, in argument order;
     * an empty array commits an empty transaction and returns an empty list.
     */
    public List<Long> insertMessages(HMessageEntity... entities) {
        AppMethodBeat.i(7563);
        // The thread check comes before beginTransaction, so a main-thread call fails without
        // opening a transaction.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfHMessageEntity.insertAndReturnIdsList(entities);
            // Marking success here is what lets endTransaction commit. An exception skips this
            // line, and endTransaction then rolls back.
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            // Runs on both the return path and the exception path, so the transaction is always
            // closed.
            this.__db.endTransaction();
            AppMethodBeat.o(7563);
        }
    }

    // Untyped entry point; delegates to the typed variant.
    @Override
    public List<Long> insert(HMessageEntity[] entities) {
        AppMethodBeat.i(7679);
        List<Long> ids = insertMessages((HMessageEntity[]) entities);
        AppMethodBeat.o(7679);
        return ids;
    }

    @Override
    public List<Long> insertList(List<? extends HMessageEntity> entities) {
        AppMethodBeat.i(7564);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfHMessageEntity.insertAndReturnIdsList(entities);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
            AppMethodBeat.o(7564);
        }
    }

    /**
     * Returns the total number of rows removed across all entities in one transaction. An entity
     * with no matching msgId, or a second copy of the same one, adds 0. For example, three
     * entities of which one is already gone return 2.
     */
    public int deleteMessages(HMessageEntity... entities) {
        AppMethodBeat.i(7569);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per entity and sums the affected-row
            // counts.
            int _total = 0 + this.__deletionAdapterOfHMessageEntity.handleMultiple(entities);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
            AppMethodBeat.o(7569);
        }
    }

    // Untyped entry point; delegates to the typed variant.
    @Override
    public int delete(HMessageEntity[] entities) {
        AppMethodBeat.i(7677);
        // Same cast rule as insert: the array itself must be an HMessageEntity[] or a
        // subtype array.
        int count = deleteMessages((HMessageEntity[]) entities);
        AppMethodBeat.o(7677);
        return count;
    }

    /**
     * Returns how many rows changed. An entity whose msgId is not stored adds 0 and is not
     * inserted; use insertMessages to create rows.
     */
    public int updateMessages(HMessageEntity... entities) {
        AppMethodBeat.i(7575);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Each entity runs the 23-placeholder update once, and the per-entity counts are added
            // together.
            int _total = 0 + this.__updateAdapterOfHMessageEntity.handleMultiple(entities);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
            AppMethodBeat.o(7575);
        }
    }

    // Untyped entry point; delegates to the typed variant.
    @Override
    public int update(HMessageEntity[] entities) {
        AppMethodBeat.i(7676);
        // Same cast rule as insert: the array itself must be an HMessageEntity[] or a
        // subtype array.
        int count = updateMessages((HMessageEntity[]) entities);
        AppMethodBeat.o(7676);
        return count;
    }

    @Override
    public int updateList(List<? extends HMessageEntity> entities) {
        AppMethodBeat.i(7578);
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            int _total = 0 + this.__updateAdapterOfHMessageEntity.handleMultiple(entities);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
            AppMethodBeat.o(7578);
        }
    }

    @Override
    public int replaceMsgSendState(int oldSendState, int newSendState) {
        AppMethodBeat.i(7580);
        this.__db.assertNotMainThread();
        // acquire returns the shared compiled statement, or a fresh one while another caller holds
        // it; the release in finally hands it back even when the update throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAllSendStateToUnreadState.acquire();
        // newSendState goes to placeholder 1 (SET) and oldSendState to placeholder 2 (WHERE), the
        // reverse of the parameter order.
        _stmt.bindLong(1, newSendState);
        _stmt.bindLong(2, oldSendState);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateAllSendStateToUnreadState.release(_stmt);
            AppMethodBeat.o(7580);
        }
    }

    @Override
    public int updateSessionMsgSendState(String sessionId, String msgId, int sendState) {
        AppMethodBeat.i(7597);
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSendStateInSession.acquire();
        _stmt.bindLong(1, sendState);
        if (sessionId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, sessionId);
        }
        if (msgId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, msgId);
        }
        // The second binding of sendState feeds the != guard. For example, a row already at state
        // 3 with sendState 3 is skipped and the call returns 0.
        _stmt.bindLong(4, sendState);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSendStateInSession.release(_stmt);
            AppMethodBeat.o(7597);
        }
    }

    @Override
    public int updateMsgSendStateById(String msgId, int sendState) {
        AppMethodBeat.i(7600);
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSendState.acquire();
        _stmt.bindLong(1, sendState);
        if (msgId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, msgId);
        }
        // Placeholder 3 is the != guard, so a repeated call with the same state reports 0.
        _stmt.bindLong(3, sendState);
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSendState.release(_stmt);
            AppMethodBeat.o(7600);
        }
    }

    @Override
    public int updateMsgContent(String sessionId, String msgId, String content) {
        AppMethodBeat.i(7608);
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateContent.acquire();
        if (content == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, content);
        }
        if (sessionId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, sessionId);
        }
        if (msgId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, msgId);
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateContent.release(_stmt);
            AppMethodBeat.o(7608);
        }
    }

    @Override
    public void updateMsgSendTimestamp(String sessionId, String msgId, long timestamp) {
        AppMethodBeat.i(7610);
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSendTimestamp.acquire();
        _stmt.bindLong(1, timestamp);
        if (sessionId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, sessionId);
        }
        if (msgId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, msgId);
        }
        // Binding the timestamp again for the guard means an unchanged value leaves the row
        // untouched.
        _stmt.bindLong(4, timestamp);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateSendTimestamp.release(_stmt);
            AppMethodBeat.o(7610);
        }
    }

    @Override
    public int updateAttachStatus(String sessionId, String msgId, int ext) {
        AppMethodBeat.i(7618);
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateAttachStatus.acquire();
        _stmt.bindLong(1, ext);
        if (sessionId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, sessionId);
        }
        if (msgId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, msgId);
        }
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateAttachStatus.release(_stmt);
            AppMethodBeat.o(7618);
        }
    }

    @Override
    public int countMessages() {
        int i;
        AppMethodBeat.i(7624);
        // The query has no placeholders, so the pooled query is acquired with 0 arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from messages", 0);
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // count(*) always yields one row, so the 0 in the else branch is only a fallback for
            // an empty cursor.
            if (_cursor.moveToFirst()) {
                i = _cursor.getInt(0);
            } else {
                i = 0;
            }
            return i;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even if
            // reading throws.
            _cursor.close();
            _statement.release();
            AppMethodBeat.o(7624);
        }
    }

    @Override
    public HMessageEntity getMessage(String sessionId, String msgId) {
        AppMethodBeat.i(7632);
        // The SQL has two placeholders, so acquire is asked for 2 arguments; this count must match
        // the number of ? marks.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *from messages where sessionId=? and msgId=? and isDelete=0", 2);
        if (sessionId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sessionId);
        }
        if (msgId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, msgId);
        }
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            HMessageEntity _entity = null;
            // Column indexes are looked up by name once, before the row is read;
            // getColumnIndexOrThrow throws if a column is missing, so a table without one of these
            // columns fails here.
            int _cursorIndexOfServerMsgId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverMsgId");
            int _cursorIndexOfSessionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            int _cursorIndexOfFromAccId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fromAccId");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            int _cursorIndexOfExt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgContent");
            int _cursorIndexOfSendTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgSendTimestamp");
            int _cursorIndexOfMsgExtStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentState");
            int _cursorIndexOfReadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgReadState");
            int _cursorIndexOfChannelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            int _cursorIndexOfHmSI = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hmSI");
            int _cursorIndexOfMsgSendState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgSendState");
            int _cursorIndexOfSessionParentSetType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionParentSetType");
            int _cursorIndexOfSessionType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
            int _cursorIndexOfIsDelete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
            int _cursorIndexOfAttachTransferStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachStatus");
            int _cursorIndexOfIsFirstMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstMsg");
            int _cursorIndexOfDataSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
            int _cursorIndexOfClientMsgId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            int _cursorIndexOfSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnabled");
            int _cursorIndexOfShouldBeCounted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shouldBeCounted");
            int _cursorIndexOfPersistEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "persistEnable");
            // Only the first row the cursor yields is read, and no later rows are looked at.
            if (_cursor.moveToFirst()) {
                // The client id is read first because HMessageEntity takes it in its constructor.
                String tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
                HMessageSetting msgSetting = null;
                // A setting is rebuilt when at least one of the three flag columns is non-null.
                // When all three are NULL, as the insert binding writes for a null setting,
                // msgSetting stays null.
                if (!_cursor.isNull(_cursorIndexOfSyncEnabled) || !_cursor.isNull(_cursorIndexOfShouldBeCounted) || !_cursor.isNull(_cursorIndexOfPersistEnable)) {
                    HMessageSetting _tmpMsgSetting = new HMessageSetting();
                    boolean syncEnabled = false;
                    if (_cursor.getInt(_cursorIndexOfSyncEnabled) != 0) {
                        syncEnabled = true;
                    }
                    _tmpMsgSetting.setSyncEnabled(syncEnabled);
                    _tmpMsgSetting.setShouldBeCounted(_cursor.getInt(_cursorIndexOfShouldBeCounted) != 0);
                    _tmpMsgSetting.setPersistEnable(_cursor.getInt(_cursorIndexOfPersistEnable) != 0);
                    msgSetting = _tmpMsgSetting;
                }
                HMessageEntity _tmpEntity = new HMessageEntity(tmpClientMsgId);
                _tmpEntity.setServerMsgId(_cursor.getString(_cursorIndexOfServerMsgId));
                _tmpEntity.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
                _tmpEntity.setFromAccId(_cursor.getString(_cursorIndexOfFromAccId));
                _tmpEntity.setType(_cursor.getInt(_cursorIndexOfType));
                _tmpEntity.setExt(_cursor.getString(_cursorIndexOfExt));
                _tmpEntity.setContent(_cursor.getString(_cursorIndexOfContent));
                _tmpEntity.setSendTime(_cursor.getLong(_cursorIndexOfSendTime));
                _tmpEntity.setMsgExtStatus(_cursor.getInt(_cursorIndexOfMsgExtStatus));
                _tmpEntity.setReadState(_cursor.getInt(_cursorIndexOfReadState));
                _tmpEntity.setChannelType(_cursor.getInt(_cursorIndexOfChannelType));
                _tmpEntity.setHmSI(_cursor.getString(_cursorIndexOfHmSI));
                _tmpEntity.setMsgSendState(_cursor.getInt(_cursorIndexOfMsgSendState));
                _tmpEntity.setSessionParentSetType(_cursor.getInt(_cursorIndexOfSessionParentSetType));
                _tmpEntity.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
                // isDelete is copied straight into the public field, keeping its raw integer
                // value.
                _tmpEntity.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
                _tmpEntity.setAttachTransferStatus(_cursor.getInt(_cursorIndexOfAttachTransferStatus));
                // Any nonzero stored value, not only 1, reads back as true.
                _tmpEntity.setFirstMsg(_cursor.getInt(_cursorIndexOfIsFirstMsg) != 0);
                _tmpEntity.setDataSource(_cursor.getInt(_cursorIndexOfDataSource));
                _tmpEntity.setMsgSetting(msgSetting);
                _entity = _tmpEntity;
            }
            // Null here means no live row matched.
            return _entity;
        } finally {
            // The cursor is closed and the pooled query released even if mapping a column throws.
            _cursor.close();
            _statement.release();
            AppMethodBeat.o(7632);
        }
    }

    @Override
    public HMessageEntity getMessageById(String msgId) {
        AppMethodBeat.i(7640);
        // One placeholder, so acquire is asked for 1 argument.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *from messages where msgId=? and isDelete=0", 1);
        if (msgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, msgId);
        }
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            HMessageEntity _entity = null;
            int _cursorIndexOfServerMsgId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverMsgId");
            int _cursorIndexOfSessionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            int _cursorIndexOfFromAccId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fromAccId");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            int _cursorIndexOfExt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgContent");
            int _cursorIndexOfSendTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgSendTimestamp");
            int _cursorIndexOfMsgExtStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentState");
            int _cursorIndexOfReadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgReadState");
            int _cursorIndexOfChannelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            int _cursorIndexOfHmSI = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hmSI");
            int _cursorIndexOfMsgSendState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgSendState");
            int _cursorIndexOfSessionParentSetType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionParentSetType");
            int _cursorIndexOfSessionType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
            int _cursorIndexOfIsDelete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
            int _cursorIndexOfAttachTransferStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachStatus");
            int _cursorIndexOfIsFirstMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstMsg");
            int _cursorIndexOfDataSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
            int _cursorIndexOfClientMsgId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            int _cursorIndexOfSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnabled");
            int _cursorIndexOfShouldBeCounted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shouldBeCounted");
            int _cursorIndexOfPersistEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "persistEnable");
            // Row mapping is the same as in getMessage: the client id goes into the constructor
            // and the other columns go through setters.
            if (_cursor.moveToFirst()) {
                String tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
                HMessageSetting msgSetting = null;
                // The setting stays null only when all three flag columns are NULL.
                if (!_cursor.isNull(_cursorIndexOfSyncEnabled) || !_cursor.isNull(_cursorIndexOfShouldBeCounted) || !_cursor.isNull(_cursorIndexOfPersistEnable)) {
                    HMessageSetting _tmpMsgSetting = new HMessageSetting();
                    boolean syncEnabled = false;
                    if (_cursor.getInt(_cursorIndexOfSyncEnabled) != 0) {
                        syncEnabled = true;
                    }
                    _tmpMsgSetting.setSyncEnabled(syncEnabled);
                    _tmpMsgSetting.setShouldBeCounted(_cursor.getInt(_cursorIndexOfShouldBeCounted) != 0);
                    _tmpMsgSetting.setPersistEnable(_cursor.getInt(_cursorIndexOfPersistEnable) != 0);
                    msgSetting = _tmpMsgSetting;
                }
                HMessageEntity _tmpEntity = new HMessageEntity(tmpClientMsgId);
                _tmpEntity.setServerMsgId(_cursor.getString(_cursorIndexOfServerMsgId));
                _tmpEntity.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
                _tmpEntity.setFromAccId(_cursor.getString(_cursorIndexOfFromAccId));
                _tmpEntity.setType(_cursor.getInt(_cursorIndexOfType));
                _tmpEntity.setExt(_cursor.getString(_cursorIndexOfExt));
                _tmpEntity.setContent(_cursor.getString(_cursorIndexOfContent));
                _tmpEntity.setSendTime(_cursor.getLong(_cursorIndexOfSendTime));
                _tmpEntity.setMsgExtStatus(_cursor.getInt(_cursorIndexOfMsgExtStatus));
                _tmpEntity.setReadState(_cursor.getInt(_cursorIndexOfReadState));
                _tmpEntity.setChannelType(_cursor.getInt(_cursorIndexOfChannelType));
                _tmpEntity.setHmSI(_cursor.getString(_cursorIndexOfHmSI));
                _tmpEntity.setMsgSendState(_cursor.getInt(_cursorIndexOfMsgSendState));
                _tmpEntity.setSessionParentSetType(_cursor.getInt(_cursorIndexOfSessionParentSetType));
                _tmpEntity.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
                _tmpEntity.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
                _tmpEntity.setAttachTransferStatus(_cursor.getInt(_cursorIndexOfAttachTransferStatus));
                _tmpEntity.setFirstMsg(_cursor.getInt(_cursorIndexOfIsFirstMsg) != 0);
                _tmpEntity.setDataSource(_cursor.getInt(_cursorIndexOfDataSource));
                _tmpEntity.setMsgSetting(msgSetting);
                _entity = _tmpEntity;
            }
            return _entity;
        } finally {
            _cursor.close();
            _statement.release();
            AppMethodBeat.o(7640);
        }
    }

    @Override
    public HMessageEntity getAnyMessage(String sessionId, String mssId) {
        AppMethodBeat.i(7636);
        // The second argument, mssId, binds to the msgId column; a null for either argument
        // matches no row.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *from messages where sessionId=? and msgId=?", 2);
        if (sessionId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sessionId);
        }
        if (mssId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, mssId);
        }
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            HMessageEntity _entity = null;
            int _cursorIndexOfServerMsgId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverMsgId");
            int _cursorIndexOfSessionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            int _cursorIndexOfFromAccId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fromAccId");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            int _cursorIndexOfExt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgContent");
            int _cursorIndexOfSendTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgSendTimestamp");
            int _cursorIndexOfMsgExtStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentState");
            int _cursorIndexOfReadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgReadState");
            int _cursorIndexOfChannelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            int _cursorIndexOfHmSI = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hmSI");
            int _cursorIndexOfMsgSendState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgSendState");
            int _cursorIndexOfSessionParentSetType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionParentSetType");
            int _cursorIndexOfSessionType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
            int _cursorIndexOfIsDelete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
            int _cursorIndexOfAttachTransferStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachStatus");
            int _cursorIndexOfIsFirstMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstMsg");
            int _cursorIndexOfDataSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
            int _cursorIndexOfClientMsgId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            int _cursorIndexOfSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnabled");
            int _cursorIndexOfShouldBeCounted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shouldBeCounted");
            int _cursorIndexOfPersistEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "persistEnable");
            // Only the first matching row is read.
            if (_cursor.moveToFirst()) {
                String tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
                HMessageSetting msgSetting = null;
                // The setting is rebuilt on the same rule as the other readers.
                if (!_cursor.isNull(_cursorIndexOfSyncEnabled) || !_cursor.isNull(_cursorIndexOfShouldBeCounted) || !_cursor.isNull(_cursorIndexOfPersistEnable)) {
                    HMessageSetting _tmpMsgSetting = new HMessageSetting();
                    boolean syncEnabled = false;
                    if (_cursor.getInt(_cursorIndexOfSyncEnabled) != 0) {
                        syncEnabled = true;
                    }
                    _tmpMsgSetting.setSyncEnabled(syncEnabled);
                    _tmpMsgSetting.setShouldBeCounted(_cursor.getInt(_cursorIndexOfShouldBeCounted) != 0);
                    _tmpMsgSetting.setPersistEnable(_cursor.getInt(_cursorIndexOfPersistEnable) != 0);
                    msgSetting = _tmpMsgSetting;
                }
                HMessageEntity _tmpEntity = new HMessageEntity(tmpClientMsgId);
                _tmpEntity.setServerMsgId(_cursor.getString(_cursorIndexOfServerMsgId));
                _tmpEntity.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
                _tmpEntity.setFromAccId(_cursor.getString(_cursorIndexOfFromAccId));
                _tmpEntity.setType(_cursor.getInt(_cursorIndexOfType));
                _tmpEntity.setExt(_cursor.getString(_cursorIndexOfExt));
                _tmpEntity.setContent(_cursor.getString(_cursorIndexOfContent));
                _tmpEntity.setSendTime(_cursor.getLong(_cursorIndexOfSendTime));
                _tmpEntity.setMsgExtStatus(_cursor.getInt(_cursorIndexOfMsgExtStatus));
                _tmpEntity.setReadState(_cursor.getInt(_cursorIndexOfReadState));
                _tmpEntity.setChannelType(_cursor.getInt(_cursorIndexOfChannelType));
                _tmpEntity.setHmSI(_cursor.getString(_cursorIndexOfHmSI));
                _tmpEntity.setMsgSendState(_cursor.getInt(_cursorIndexOfMsgSendState));
                _tmpEntity.setSessionParentSetType(_cursor.getInt(_cursorIndexOfSessionParentSetType));
                _tmpEntity.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
                _tmpEntity.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
                _tmpEntity.setAttachTransferStatus(_cursor.getInt(_cursorIndexOfAttachTransferStatus));
                _tmpEntity.setFirstMsg(_cursor.getInt(_cursorIndexOfIsFirstMsg) != 0);
                _tmpEntity.setDataSource(_cursor.getInt(_cursorIndexOfDataSource));
                _tmpEntity.setMsgSetting(msgSetting);
                _entity = _tmpEntity;
            }
            return _entity;
        } finally {
            _cursor.close();
            _statement.release();
            AppMethodBeat.o(7636);
        }
    }

    @Override
    public HMessageEntity getLatestMessage(String sessionId) {
        AppMethodBeat.i(7659);
        // With order by desc and limit 1, at most one row comes back, so moveToFirst is all that
        // is needed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from messages where sessionId=? and isDelete=0 order by msgSendTimestamp desc limit 1", 1);
        if (sessionId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, sessionId);
        }
        this.__db.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            HMessageEntity _entity = null;
            int _cursorIndexOfServerMsgId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serverMsgId");
            int _cursorIndexOfSessionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            int _cursorIndexOfFromAccId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fromAccId");
            int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            int _cursorIndexOfExt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            int _cursorIndexOfContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgContent");
            int _cursorIndexOfSendTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgSendTimestamp");
            int _cursorIndexOfMsgExtStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentState");
            int _cursorIndexOfReadState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgReadState");
            int _cursorIndexOfChannelType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
            int _cursorIndexOfHmSI = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "hmSI");
            int _cursorIndexOfMsgSendState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgSendState");
            int _cursorIndexOfSessionParentSetType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionParentSetType");
            int _cursorIndexOfSessionType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sessionType");
            int _cursorIndexOfIsDelete = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isDelete");
            int _cursorIndexOfAttachTransferStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "attachStatus");
            int _cursorIndexOfIsFirstMsg = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstMsg");
            int _cursorIndexOfDataSource = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
            int _cursorIndexOfClientMsgId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            int _cursorIndexOfSyncEnabled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "syncEnabled");
            int _cursorIndexOfShouldBeCounted = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "shouldBeCounted");
            int _cursorIndexOfPersistEnable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "persistEnable");
            // Mapping is the same as in getMessage, so a column change must be mirrored here as
            // well.
            if (_cursor.moveToFirst()) {
                String tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
                HMessageSetting msgSetting = null;
                // Same setting rule as the other readers: all three flags NULL leaves the setting
                // null.
                if (!_cursor.isNull(_cursorIndexOfSyncEnabled) || !_cursor.isNull(_cursorIndexOfShouldBeCounted) || !_cursor.isNull(_cursorIndexOfPersistEnable)) {
                    HMessageSetting _tmpMsgSetting = new HMessageSetting();
                    boolean syncEnabled = false;
                    if (_cursor.getInt(_cursorIndexOfSyncEnabled) != 0) {
                        syncEnabled = true;
                    }
                    _tmpMsgSetting.setSyncEnabled(syncEnabled);
                    _tmpMsgSetting.setShouldBeCounted(_cursor.getInt(_cursorIndexOfShouldBeCounted) != 0);
                    _tmpMsgSetting.setPersistEnable(_cursor.getInt(_cursorIndexOfPersistEnable) != 0);
                    msgSetting = _tmpMsgSetting;
                }
                HMessageEntity _tmpEntity = new HMessageEntity(tmpClientMsgId);
                _tmpEntity.setServerMsgId(_cursor.getString(_cursorIndexOfServerMsgId));
                _tmpEntity.setSessionId(_cursor.getString(_cursorIndexOfSessionId));
                _tmpEntity.setFromAccId(_cursor.getString(_cursorIndexOfFromAccId));
                _tmpEntity.setType(_cursor.getInt(_cursorIndexOfType));
                _tmpEntity.setExt(_cursor.getString(_cursorIndexOfExt));
                _tmpEntity.setContent(_cursor.getString(_cursorIndexOfContent));
                _tmpEntity.setSendTime(_cursor.getLong(_cursorIndexOfSendTime));
                _tmpEntity.setMsgExtStatus(_cursor.getInt(_cursorIndexOfMsgExtStatus));
                _tmpEntity.setReadState(_cursor.getInt(_cursorIndexOfReadState));
                _tmpEntity.setChannelType(_cursor.getInt(_cursorIndexOfChannelType));
                _tmpEntity.setHmSI(_cursor.getString(_cursorIndexOfHmSI));
                _tmpEntity.setMsgSendState(_cursor.getInt(_cursorIndexOfMsgSendState));
                _tmpEntity.setSessionParentSetType(_cursor.getInt(_cursorIndexOfSessionParentSetType));
                _tmpEntity.setSessionType(_cursor.getInt(_cursorIndexOfSessionType));
                _tmpEntity.isDelete = _cursor.getInt(_cursorIndexOfIsDelete);
                _tmpEntity.setAttachTransferStatus(_cursor.getInt(_cursorIndexOfAttachTransferStatus));
                _tmpEntity.setFirstMsg(_cursor.getInt(_cursorIndexOfIsFirstMsg) != 0);
                _tmpEntity.setDataSource(_cursor.getInt(_cursorIndexOfDataSource));
                _tmpEntity.setMsgSetting(msgSetting);
                _entity = _tmpEntity;
            }
            return _entity;
        } finally {
            _cursor.close();
            _statement.release();
            AppMethodBeat.o(7659);
        }
    }

    @Override
    public void markMessagesRead(String sessionId, long timestamp) {
        AppMethodBeat.i(7605);
        this.__db.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfMarkMessageRead.acquire();
        if (sessionId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, sessionId);
        }
        // Only two placeholders exist because the read value 1 and the send-state check are fixed
        // in the SQL.
        _stmt.bindLong(2, timestamp);
        this.__db.beginTransaction();
        try {
            // The number of updated rows is dropped, so callers cannot tell how many messages
            // changed.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfMarkMessageRead.release(_stmt);
            AppMethodBeat.o(7605);
        }
    }
}
