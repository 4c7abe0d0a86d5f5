/*
 * Wires the tables messages, sessions, comm_info, book_mark and user_info into Room's open cycle.
 * createOpenHelper gives RoomOpenHelper a delegate that builds the tables from CREATE_STATEMENTS
 * on a new file and checks an existing file column by column in onValidateSchema. On open, the
 * delegate records the connection and starts the InvalidationTracker that
 * createInvalidationTracker set up over the same five table names. Each DAO getter builds its
 * implementation once, on first call, and shares this database object with it. IDENTITY_HASH, the
 * table list, the create statements and the expected TableInfo in validation all describe one
 * schema and must change together.
 */
package com.velvatra.hermes.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.db.dao2.BookmarkDao;
import app.db.dao2.BookmarkDaoImpl;
import app.db.dao2.CommInfoDao;
import app.db.dao2.CommInfoDaoImpl;
import app.db.dao2.MessageDao;
import app.db.dao2.MessageDaoImpl;
import app.db.dao2.SessionDao;
import app.db.dao2.SessionDaoImpl;
import app.db.dao2.UserInfoDao;
import app.db.dao2.UserInfoDaoImpl;

/**
 * Room's implementation of {@link HDataBase} (schema version 1005), in the form that the Room
 * 2.3.0 compiler generates: it creates and validates the five entity tables and hands out the
 * DAO implementations. Room.databaseBuilder finds it by its name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HDataBase_Impl extends HDataBase {
    /** The tables of the schema, in the order that createAllTables makes them. */
    private static final String[] CREATE_STATEMENTS = {
        "CREATE TABLE IF NOT EXISTS `messages` (`serverMsgId` TEXT, `sessionId` TEXT, `fromAccId` TEXT, `msgType` INTEGER NOT NULL DEFAULT 0, `ext` TEXT, `msgContent` TEXT, `msgSendTimestamp` INTEGER NOT NULL DEFAULT 0, `attachmentState` INTEGER NOT NULL DEFAULT 0, `msgReadState` INTEGER NOT NULL DEFAULT 2, `channelType` INTEGER NOT NULL DEFAULT 0, `hmSI` TEXT, `msgSendState` INTEGER NOT NULL DEFAULT 1, `sessionParentSetType` INTEGER NOT NULL DEFAULT 0, `sessionType` INTEGER NOT NULL DEFAULT 0, `isDelete` INTEGER NOT NULL DEFAULT 0, `attachStatus` INTEGER NOT NULL DEFAULT 0, `isFirstMsg` INTEGER NOT NULL DEFAULT 0, `dataSource` INTEGER NOT NULL DEFAULT 0, `msgId` TEXT NOT NULL, `syncEnabled` INTEGER NOT NULL DEFAULT 1, `shouldBeCounted` INTEGER NOT NULL DEFAULT 1, `persistEnable` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`msgId`))",
        "CREATE INDEX IF NOT EXISTS `index_messages_sessionId` ON `messages` (`sessionId`)",
        "CREATE INDEX IF NOT EXISTS `index_messages_msgSendState` ON `messages` (`msgSendState`)",
        "CREATE TABLE IF NOT EXISTS `sessions` (`sessionId` TEXT NOT NULL, `anotherUid` TEXT, `sessionType` INTEGER NOT NULL DEFAULT 0, `imSessionType` INTEGER NOT NULL DEFAULT 0, `isTop` INTEGER NOT NULL DEFAULT 0, `isFreeOfDisturb` INTEGER NOT NULL DEFAULT 0, `setType` INTEGER NOT NULL DEFAULT 0, `parentSetType` INTEGER NOT NULL DEFAULT 0, `syncTime` INTEGER NOT NULL DEFAULT 0, `unreadCount` INTEGER NOT NULL DEFAULT 0, `lastMsgSyncFinish` INTEGER NOT NULL DEFAULT 0, `isDelete` INTEGER NOT NULL DEFAULT 0, `dataSource` INTEGER NOT NULL DEFAULT 0, `teamAtMsg` TEXT, `extension` TEXT, `draft` TEXT, `name` TEXT, `avatar` TEXT, `version` INTEGER NOT NULL DEFAULT 0, `ext` TEXT, `lastMsgId` TEXT, `lastContent` TEXT, `lastMsgTimestamp` INTEGER NOT NULL DEFAULT 0, `lastMsgType` INTEGER NOT NULL DEFAULT 0, `lastMsgSendState` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`sessionId`))",
        "CREATE INDEX IF NOT EXISTS `index_sessions_isTop` ON `sessions` (`isTop`)",
        "CREATE TABLE IF NOT EXISTS `comm_info` (`sessionLastSyncTime` INTEGER NOT NULL, `sessionLastLoaMoreTime` INTEGER NOT NULL, `sessionConfigInfo` TEXT, `loginNimConfigInfo` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `book_mark` (`bookmarkId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, `beginSyncTime` INTEGER NOT NULL DEFAULT 0, `endSyncTime` INTEGER NOT NULL DEFAULT 0, `type` INTEGER NOT NULL DEFAULT 0, `sessionId` TEXT)",
        "CREATE INDEX IF NOT EXISTS `index_book_mark_sessionId` ON `book_mark` (`sessionId`)",
        "CREATE INDEX IF NOT EXISTS `index_book_mark_type` ON `book_mark` (`type`)",
        "CREATE TABLE IF NOT EXISTS `user_info` (`id` TEXT NOT NULL, `uid` TEXT, `nickName` TEXT, `remarkName` TEXT, `groupRemarkName` TEXT, `avatar` TEXT, `userVersion` INTEGER NOT NULL, `groupMemberVersion` INTEGER NOT NULL, `groupId` TEXT, `groupMemberRole` INTEGER NOT NULL, `isFriend` INTEGER NOT NULL, `isNoDisturb` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `age` INTEGER NOT NULL, `ext` TEXT, `isDelete` INTEGER NOT NULL, `accId` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "CREATE INDEX IF NOT EXISTS `index_user_info_accId` ON `user_info` (`accId`)",
    };

    // Written into room_master_table on creation and passed to RoomOpenHelper as both the current
    // and the legacy hash. On each open, RoomOpenHelper compares the hash stored in the file with
    // this one and throws if they differ, so a schema change here needs a new hash and a version
    // above 1005.
    static final String IDENTITY_HASH = "25507c79d6f0a6fc766f67b71cf19877";

    // volatile makes the double-checked getters below work: a thread that sees a non-null DAO also
    // sees it fully built, without taking the lock.
    private volatile MessageDao _messageDao;
    private volatile SessionDao _sessionDao;
    private volatile CommInfoDao _commInfoDao;
    private volatile BookmarkDao _bookmarkDao;
    private volatile UserInfoDao _userInfoDao;

    // Room calls this once while building the database; the returned helper opens the file only
    // when a connection is first requested, and runs the delegate's callbacks at that point.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1005 is the schema version that RoomOpenHelper compares with the file's user version to
        // choose between creating, migrating and a plain open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1005) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each index statement comes after its own table in the array, so running them in
                // order never indexes a missing table; IF NOT EXISTS lets a rerun over existing
                // tables pass.
                for (String _sql : CREATE_STATEMENTS) {
                    _db.execSQL(_sql);
                }
                // room_master_table holds the single row with the identity hash that later opens
                // check.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row, so recreating the tables
                // overwrites the old hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs during a destructive migration, before createAllTables; SQLite drops each
                // table's indexes along with the table, so no DROP INDEX is needed.
                _db.execSQL("DROP TABLE IF EXISTS `messages`");
                _db.execSQL("DROP TABLE IF EXISTS `sessions`");
                _db.execSQL("DROP TABLE IF EXISTS `comm_info`");
                _db.execSQL("DROP TABLE IF EXISTS `book_mark`");
                _db.execSQL("DROP TABLE IF EXISTS `user_info`");
                // mCallbacks holds the callbacks added on the builder and is null when none were
                // added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks hear about the wipe only after the tables are gone.
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new file, so callbacks can seed rows into
                // complete tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the tracker is prepared on this connection before any
                // callback runs, so callbacks see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before migrations run; CREATE_STATEMENTS
                // declares no FTS table, so here there are none to find.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty because there are no FTS tables or views whose triggers would need
            // rebuilding after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected shape of each table, reads the real one and stops at the first
            // mismatch. A false result makes RoomOpenHelper throw with this message, so a
            // migration that leaves any column, default or index different from what is listed
            // here fails on open.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The Column arguments are the name, the type affinity, NOT NULL, the position in
                // the primary key (0 for none) and the default text. 22 is the column count, so
                // the map never needs to grow.
                final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(22);
                _columnsMessages.put("serverMsgId", new TableInfo.Column("serverMsgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("fromAccId", new TableInfo.Column("fromAccId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("msgContent", new TableInfo.Column("msgContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("msgSendTimestamp", new TableInfo.Column("msgSendTimestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("attachmentState", new TableInfo.Column("attachmentState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                // The default must be the same text as in the CREATE statement, "2" for DEFAULT 2,
                // or the comparison fails.
                _columnsMessages.put("msgReadState", new TableInfo.Column("msgReadState", "INTEGER", true, 0, "2", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("channelType", new TableInfo.Column("channelType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("hmSI", new TableInfo.Column("hmSI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("msgSendState", new TableInfo.Column("msgSendState", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("sessionParentSetType", new TableInfo.Column("sessionParentSetType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("sessionType", new TableInfo.Column("sessionType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("attachStatus", new TableInfo.Column("attachStatus", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("isFirstMsg", new TableInfo.Column("isFirstMsg", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("dataSource", new TableInfo.Column("dataSource", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                // Position 1 marks msgId as the first and only primary key column, matching
                // PRIMARY KEY(`msgId`).
                _columnsMessages.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("syncEnabled", new TableInfo.Column("syncEnabled", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("shouldBeCounted", new TableInfo.Column("shouldBeCounted", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                _columnsMessages.put("persistEnable", new TableInfo.Column("persistEnable", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                // Both indexes are non-unique because their CREATE INDEX statements lack UNIQUE.
                final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(2);
                _indicesMessages.add(new TableInfo.Index("index_messages_sessionId", false, Arrays.asList("sessionId")));
                _indicesMessages.add(new TableInfo.Index("index_messages_msgSendState", false, Arrays.asList("msgSendState")));
                // No foreign keys are declared, so the expected set is empty and a file that has
                // any fails the check.
                final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, new HashSet<TableInfo.ForeignKey>(0), _indicesMessages);
                final TableInfo _infoMessagesExisting = TableInfo.read(_db, "messages");
                if (!_infoMessages.equals(_infoMessagesExisting)) {
                    // The message names the table and the entity class and prints the expected
                    // shape against the one found, which is the first place to look when a
                    // migration fails.
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.velvatra.hermes.db.entity.HMessageEntity).\n Expected:\n" + _infoMessages + "\n Found:\n" + _infoMessagesExisting);
                }
                // The same check for sessions: 25 columns, with sessionId as the sole key.
                final HashMap<String, TableInfo.Column> _columnsSessions = new HashMap<String, TableInfo.Column>(25);
                _columnsSessions.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("anotherUid", new TableInfo.Column("anotherUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("sessionType", new TableInfo.Column("sessionType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("imSessionType", new TableInfo.Column("imSessionType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("isTop", new TableInfo.Column("isTop", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("isFreeOfDisturb", new TableInfo.Column("isFreeOfDisturb", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("setType", new TableInfo.Column("setType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("parentSetType", new TableInfo.Column("parentSetType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("syncTime", new TableInfo.Column("syncTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("unreadCount", new TableInfo.Column("unreadCount", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("lastMsgSyncFinish", new TableInfo.Column("lastMsgSyncFinish", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("dataSource", new TableInfo.Column("dataSource", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("teamAtMsg", new TableInfo.Column("teamAtMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("draft", new TableInfo.Column("draft", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("version", new TableInfo.Column("version", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("lastMsgId", new TableInfo.Column("lastMsgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("lastContent", new TableInfo.Column("lastContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("lastMsgTimestamp", new TableInfo.Column("lastMsgTimestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("lastMsgType", new TableInfo.Column("lastMsgType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsSessions.put("lastMsgSendState", new TableInfo.Column("lastMsgSendState", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.Index> _indicesSessions = new HashSet<TableInfo.Index>(1);
                _indicesSessions.add(new TableInfo.Index("index_sessions_isTop", false, Arrays.asList("isTop")));
                final TableInfo _infoSessions = new TableInfo("sessions", _columnsSessions, new HashSet<TableInfo.ForeignKey>(0), _indicesSessions);
                final TableInfo _infoSessionsExisting = TableInfo.read(_db, "sessions");
                if (!_infoSessions.equals(_infoSessionsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "sessions(com.velvatra.hermes.db.entity.HSessionEntity).\n Expected:\n" + _infoSessions + "\n Found:\n" + _infoSessionsExisting);
                }
                // These two INTEGER columns are NOT NULL with no DEFAULT in comm_info's CREATE
                // statement, so their expected default is null rather than "0".
                final HashMap<String, TableInfo.Column> _columnsCommInfo = new HashMap<String, TableInfo.Column>(5);
                _columnsCommInfo.put("sessionLastSyncTime", new TableInfo.Column("sessionLastSyncTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommInfo.put("sessionLastLoaMoreTime", new TableInfo.Column("sessionLastLoaMoreTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommInfo.put("sessionConfigInfo", new TableInfo.Column("sessionConfigInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommInfo.put("loginNimConfigInfo", new TableInfo.Column("loginNimConfigInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.Index> _indicesCommInfo = new HashSet<TableInfo.Index>(0);
                // comm_info has no indexes, so an empty set is expected.
                final TableInfo _infoCommInfo = new TableInfo("comm_info", _columnsCommInfo, new HashSet<TableInfo.ForeignKey>(0), _indicesCommInfo);
                final TableInfo _infoCommInfoExisting = TableInfo.read(_db, "comm_info");
                if (!_infoCommInfo.equals(_infoCommInfoExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "comm_info(com.velvatra.hermes.db.entity.HCommInfoEntity).\n Expected:\n" + _infoCommInfo + "\n Found:\n" + _infoCommInfoExisting);
                }
                final HashMap<String, TableInfo.Column> _columnsBookMark = new HashMap<String, TableInfo.Column>(5);
                // The AUTOINCREMENT key still carries DEFAULT 0 in its CREATE statement, so "0" is
                // expected here too.
                _columnsBookMark.put("bookmarkId", new TableInfo.Column("bookmarkId", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookMark.put("beginSyncTime", new TableInfo.Column("beginSyncTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookMark.put("endSyncTime", new TableInfo.Column("endSyncTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookMark.put("type", new TableInfo.Column("type", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsBookMark.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.Index> _indicesBookMark = new HashSet<TableInfo.Index>(2);
                _indicesBookMark.add(new TableInfo.Index("index_book_mark_sessionId", false, Arrays.asList("sessionId")));
                _indicesBookMark.add(new TableInfo.Index("index_book_mark_type", false, Arrays.asList("type")));
                final TableInfo _infoBookMark = new TableInfo("book_mark", _columnsBookMark, new HashSet<TableInfo.ForeignKey>(0), _indicesBookMark);
                final TableInfo _infoBookMarkExisting = TableInfo.read(_db, "book_mark");
                if (!_infoBookMark.equals(_infoBookMarkExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "book_mark(com.velvatra.hermes.db.entity.HBookmarkEntity).\n Expected:\n" + _infoBookMark + "\n Found:\n" + _infoBookMarkExisting);
                }
                // Every NOT NULL INTEGER column of user_info lacks a default, so each insert has
                // to supply a value for all of them.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(17);
                _columnsUserInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("remarkName", new TableInfo.Column("remarkName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("groupRemarkName", new TableInfo.Column("groupRemarkName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("userVersion", new TableInfo.Column("userVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("groupMemberVersion", new TableInfo.Column("groupMemberVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("groupMemberRole", new TableInfo.Column("groupMemberRole", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("isFriend", new TableInfo.Column("isFriend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("isNoDisturb", new TableInfo.Column("isNoDisturb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("isDelete", new TableInfo.Column("isDelete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // accId must be non-null but is not a key; its index is non-unique, so several
                // rows may share one accId.
                _columnsUserInfo.put("accId", new TableInfo.Column("accId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(1);
                _indicesUserInfo.add(new TableInfo.Index("index_user_info_accId", false, Arrays.asList("accId")));
                final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, new HashSet<TableInfo.ForeignKey>(0), _indicesUserInfo);
                final TableInfo _infoUserInfoExisting = TableInfo.read(_db, "user_info");
                if (!_infoUserInfo.equals(_infoUserInfoExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_info(com.velvatra.hermes.db.entity.HUserInfoEntity).\n Expected:\n" + _infoUserInfo + "\n Found:\n" + _infoUserInfoExisting);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the builder; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory supplied by the builder turns this configuration into the helper that opens
        // the database.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        // The tracker watches tables by name; a table missing from this list would never notify
        // observers of its changes, so the list must match the create statements.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages", "sessions", "comm_info", "book_mark", "user_info");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failure leaves every table as it was.
            super.beginTransaction();
            // No foreign keys link the tables, so the order of the deletes does not matter.
            _db.execSQL("DELETE FROM `messages`");
            _db.execSQL("DELETE FROM `sessions`");
            _db.execSQL("DELETE FROM `comm_info`");
            _db.execSQL("DELETE FROM `book_mark`");
            _db.execSQL("DELETE FROM `user_info`");
            super.setTransactionSuccessful();
        } finally {
            // Ending in finally rolls back whenever setTransactionSuccessful was not reached.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file; the returned cursor
            // is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's
            // transaction is still open; otherwise it shrinks the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // None of the DAOs uses a type converter, so each maps to an empty list.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SessionDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CommInfoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BookmarkDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UserInfoDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public MessageDao messageDao() {
        // Once the DAO exists, it is returned without taking the lock.
        if (_messageDao != null) {
            return _messageDao;
        } else {
            // Locks on the database object and checks again, so two threads racing on the first
            // call get the same MessageDaoImpl.
            synchronized (this) {
                if (_messageDao == null) {
                    _messageDao = new MessageDaoImpl(this);
                }
                return _messageDao;
            }
        }
    }

    @Override
    public SessionDao sessionDao() {
        // The same double-checked build as messageDao, under the same lock on this database.
        if (_sessionDao != null) {
            return _sessionDao;
        } else {
            synchronized (this) {
                if (_sessionDao == null) {
                    _sessionDao = new SessionDaoImpl(this);
                }
                return _sessionDao;
            }
        }
    }

    @Override
    public CommInfoDao commInfoDao() {
        // Built on first use and given this database.
        if (_commInfoDao != null) {
            return _commInfoDao;
        } else {
            synchronized (this) {
                if (_commInfoDao == null) {
                    _commInfoDao = new CommInfoDaoImpl(this);
                }
                return _commInfoDao;
            }
        }
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // Each DAO keeps one instance for the life of this database object.
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized (this) {
                if (_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDaoImpl(this);
                }
                return _bookmarkDao;
            }
        }
    }

    @Override
    public UserInfoDao userInfoDao() {
        // All five lazy getters synchronize on this object, so building one DAO briefly blocks the
        // first calls of the others.
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized (this) {
                if (_userInfoDao == null) {
                    _userInfoDao = new UserInfoDaoImpl(this);
                }
                return _userInfoDao;
            }
        }
    }
}
