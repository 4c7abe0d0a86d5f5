/*
 * Supplies the concrete database behind AnalyticDataBase. It builds the SQLite open helper,
 * creates or checks the ypp_analytictable schema, observes that table for invalidation, clears it
 * on request and lazily creates the DAO. Room calls createOpenHelper while building the database.
 * The delegate's callbacks then run as SQLite opens the file: createAllTables on a new file,
 * validateMigration to check the schema, and onOpen on each open.
 */
package com.velvatra.yppanalytic.sdk.cache.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.HashSet;

import analytics.AnalyticDao;
import analytics.AnalyticDaoImpl;

public final class AnalyticDataBase_Impl extends AnalyticDataBase {

    /**
     * Volatile so that the unlocked null check in getAnalyticDao sees a fully built DAO that
     * another thread assigned.
     */
    public volatile AnalyticDao analyticDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        AppMethodBeat.i(9255);
        // The version 2 passed to the delegate matches the @Database version. The first hash
        // passed at the end of this call is the same string that createAllTables writes into
        // room_master_table.
        final RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                AppMethodBeat.i(9248);
                // num autoincrements, so inserted rows get increasing numbers without the caller
                // supplying them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ypp_analytictable` (`num` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonData` TEXT, `createTime` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This fixed row stores the identity hash, which Room compares on later opens to
                // detect a schema that changed without a version change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5475d0673e364600d1db03ca8b19f723\")");
                AppMethodBeat.o(9248);
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                AppMethodBeat.i(9249);
                // Only the data table is dropped here; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `ypp_analytictable`");
                AppMethodBeat.o(9249);
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                AppMethodBeat.i(9251);
                // mCallbacks may be null, so both callback loops check it before iterating.
                if (AnalyticDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AnalyticDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AnalyticDataBase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
                AppMethodBeat.o(9251);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                AppMethodBeat.i(9252);
                // Assigned before the invalidation tracker is set up and the callbacks run, so
                // they work against this open handle.
                AnalyticDataBase_Impl.this.mDatabase = _db;
                AnalyticDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (AnalyticDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AnalyticDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AnalyticDataBase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
                AppMethodBeat.o(9252);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                AppMethodBeat.i(9254);
                final HashMap<String, TableInfo.Column> _columnsYppAnalytictable = new HashMap<String, TableInfo.Column>(3);
                // Expected schema: num is INTEGER, not null and at primary-key position 1, while
                // both TEXT columns are nullable and outside the key.
                _columnsYppAnalytictable.put("num", new TableInfo.Column("num", "INTEGER", true, 1));
                _columnsYppAnalytictable.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0));
                _columnsYppAnalytictable.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysYppAnalytictable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesYppAnalytictable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoYppAnalytictable = new TableInfo("ypp_analytictable", _columnsYppAnalytictable, _foreignKeysYppAnalytictable, _indicesYppAnalytictable);
                final TableInfo _existingYppAnalytictable = TableInfo.read(_db, "ypp_analytictable");
                // Any difference in columns, types, nullability, keys or indices fails the open
                // with an IllegalStateException that lists the expected and found tables.
                if (!_infoYppAnalytictable.equals(_existingYppAnalytictable)) {
                    IllegalStateException illegalStateException = new IllegalStateException("Migration didn't properly handle ypp_analytictable(com.velvatra.yppanalytic.sdk.cache.room.AnalyticRoomBean).\n"
                            + " Expected:\n" + _infoYppAnalytictable + "\n"
                            + " Found:\n" + _existingYppAnalytictable);
                    // Called before the throw so that this exit pairs with the call at entry, just
                    // as the normal exit does.
                    AppMethodBeat.o(9254);
                    throw illegalStateException;
                }
                AppMethodBeat.o(9254);
            }
        }, "5475d0673e364600d1db03ca8b19f723", "8b7df98e765ed7875a4beabf52ba02a5");
        // The helper comes from the configuration's own factory, with RoomOpenHelper as its
        // callback so the delegate above receives the create, upgrade and open events.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(roomOpenHelper);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        AppMethodBeat.o(9255);
        return _helper;

    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        AppMethodBeat.i(9256);
        // Only ypp_analytictable is observed for changes.
        final InvalidationTracker _shadowSnapshot = new InvalidationTracker(this, "ypp_analytictable");
        AppMethodBeat.o(9256);
        return _shadowSnapshot;
    }

    @Override
    public void clearAllTables() {
        // Runs before the database is touched; because the builder allows main-thread queries, it
        // does not reject a call made on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deleting every row inside a transaction empties the table but keeps its schema.
            _db.execSQL("DELETE FROM `ypp_analytictable`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction, then checkpoints the write-ahead log.
            // It runs VACUUM to reclaim file space only when no outer transaction is still open,
            // since VACUUM cannot run inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AnalyticDao getAnalyticDao() {
        AppMethodBeat.i(9258);
        // Fast path: once the DAO exists it is returned without taking the lock.
        if (analyticDao != null) {
            AppMethodBeat.o(9258);
            return analyticDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check create
            // only one AnalyticDaoImpl.
            if (analyticDao == null) {
                analyticDao = new AnalyticDaoImpl(this);
            }
            AppMethodBeat.o(9258);
            return analyticDao;
        }
    }
}
