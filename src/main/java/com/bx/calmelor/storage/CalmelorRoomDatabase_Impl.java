/*
 * Room database implementation for a single MonitorData table. createOpenHelper supplies the
 * callbacks Room uses to create the schema, run open hooks and validate a migrated table at
 * version 2. clearAllTables reads the writable database through the base class's open helper, so
 * that helper must exist first. Change tracking covers only MonitorData. One MonitorDao is created
 * lazily and shared by every caller.
 */
package com.bx.calmelor.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import monitor.upload.MonitorDao;
import monitor.upload.MonitorDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public final class CalmelorRoomDatabase_Impl extends CalmelorRoomDatabase {
  /**
   * The field is volatile so the double-checked locking in getMonitorDataDao hands other threads a
   * fully constructed DAO.
   */
  public volatile MonitorDao monitorDataDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version. The first string after the delegate is the same value
    // createAllTables writes into room_master_table, and RoomOpenHelper compares it with the
    // stored one when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match validateMigration exactly. id is the auto-increment key, the
        // next four columns are NOT NULL, and the rest are nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MonitorData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventType` TEXT NOT NULL, `eventName` TEXT NOT NULL, `stepName` TEXT NOT NULL, `duration` REAL NOT NULL, `traceId` TEXT, `timestamp` INTEGER, `level` TEXT, `reason` TEXT, `content` TEXT, `ext` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, which must equal the one passed to RoomOpenHelper.
        // INSERT OR REPLACE keeps it to a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"119fe8799f13ecd859349c4e8f74d4bc\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only MonitorData is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `MonitorData`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored in the base class before invalidation tracking starts, so
        // the tracker and callbacks can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected schema and compares it with the on-disk table from TableInfo.read.
        // Any difference in column name, type, nullability or primary-key position throws, which
        // stops the open. The capacity of 11 matches the column count.
        final HashMap<String, TableInfo.Column> _columnsMonitorData = new HashMap<String, TableInfo.Column>(11);
        _columnsMonitorData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMonitorData.put("eventType", new TableInfo.Column("eventType", "TEXT", true, 0));
        _columnsMonitorData.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0));
        _columnsMonitorData.put("stepName", new TableInfo.Column("stepName", "TEXT", true, 0));
        _columnsMonitorData.put("duration", new TableInfo.Column("duration", "REAL", true, 0));
        _columnsMonitorData.put("traceId", new TableInfo.Column("traceId", "TEXT", false, 0));
        _columnsMonitorData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
        _columnsMonitorData.put("level", new TableInfo.Column("level", "TEXT", false, 0));
        _columnsMonitorData.put("reason", new TableInfo.Column("reason", "TEXT", false, 0));
        _columnsMonitorData.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMonitorData.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMonitorData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMonitorData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMonitorData = new TableInfo("MonitorData", _columnsMonitorData, _foreignKeysMonitorData, _indicesMonitorData);
        final TableInfo _existingMonitorData = TableInfo.read(_db, "MonitorData");
        if (! _infoMonitorData.equals(_existingMonitorData)) {
          throw new IllegalStateException("Migration didn't properly handle MonitorData(com.bx.calmelor.storage.MonitorData).\n"
                  + " Expected:\n" + _infoMonitorData + "\n"
                  + " Found:\n" + _existingMonitorData);
        }
      }
    }, "119fe8799f13ecd859349c4e8f74d4bc", "4e69ec9993b51812091d7f90b31d1050");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the concrete helper, and the callback above runs
    // when that helper opens the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Clearing runs blocking SQL, so calls from the main thread are rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MonitorData`");
      super.setTransactionSuccessful();
    } finally {
      // The WAL checkpoint runs after the transaction ends so the deleted pages reach the main
      // file. VACUUM then compacts the file, but only outside a transaction, because SQLite
      // refuses VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only MonitorData is tracked, so observers hear about changes to that table alone.
    return new InvalidationTracker(this, "MonitorData");
  }

  @Override
  public MonitorDao getMonitorDataDao() {
    // This is the lock-free fast path. The second null check inside the lock stops two threads
    // from each creating a DAO.
    if (monitorDataDao != null) {
      return monitorDataDao;
    } else {
      synchronized(this) {
        if(monitorDataDao == null) {
          monitorDataDao = new MonitorDaoImpl(this);
        }
        return monitorDataDao;
      }
    }
  }
}
