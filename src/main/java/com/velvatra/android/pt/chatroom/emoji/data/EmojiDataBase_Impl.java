/*
 * Builds and checks the SQLite schema behind emoji storage through Room. createOpenHelper wraps a
 * delegate that creates, drops and validates two tables, im_recent_emojis and
 * im_emoji_keywords_map, and hands it to the configured open-helper factory. The delegate's hooks
 * run when that helper opens the file, and onOpen stores the handle and starts the invalidation
 * tracker, which watches the same two tables. clearAllTables empties both tables in one
 * transaction, and emojiDao lazily builds one DAO bound to this database. The identity hash
 * written in createAllTables is the first hash passed to RoomOpenHelper, so both must change
 * together with the schema.
 */
package com.velvatra.android.pt.chatroom.emoji.data;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.emoji2.RecentEmojisDao;
import app.emoji2.RecentEmojisDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class EmojiDataBase_Impl extends EmojiDataBase {
  /**
   * Written once under the lock in emojiDao; volatile so the unlocked fast-path read sees a fully
   * published instance.
   */
  public volatile RecentEmojisDao emojiDaoInstance;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    AppMethodBeat.i(16494);
    // Schema version 1; RoomOpenHelper calls these hooks only when the helper returned below first
    // opens the database.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        AppMethodBeat.i(16484);
        // entryId is the primary key, so at most one row exists per entryId; updateTime must be
        // non-null while the other text columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `im_recent_emojis` (`uid` TEXT, `updateTime` INTEGER NOT NULL, `entryId` TEXT NOT NULL, `text` TEXT, `assetPath` TEXT, PRIMARY KEY(`entryId`))");
        // Non-unique composite index; its name, column order and uniqueness must match the
        // TableInfo.Index built in onValidateSchema or validation fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_im_recent_emojis_entryId_updateTime` ON `im_recent_emojis` (`entryId`, `updateTime`)");
        // uid is generated by SQLite; key is nullable but unique, and since SQLite treats NULLs as
        // distinct, several rows may still have a null key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `im_emoji_keywords_map` (`emojiIds` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_im_emoji_keywords_map_key` ON `im_emoji_keywords_map` (`key`)");
        // Room reads this row on later opens and compares the stored hash with the identity hash
        // given to RoomOpenHelper to detect a changed schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b03f6862e32d7998513f3ffbed79350f')");
        AppMethodBeat.o(16484);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        AppMethodBeat.i(16485);
        db.execSQL("DROP TABLE IF EXISTS `im_recent_emojis`");
        db.execSQL("DROP TABLE IF EXISTS `im_emoji_keywords_map`");
        // Each registered callback is told of the destructive migration only after both entity
        // tables are gone.
        if (EmojiDataBase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = EmojiDataBase_Impl.this.mCallbacks.size(); i < size; i++) {
            EmojiDataBase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
          }
        }
        AppMethodBeat.o(16485);
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        AppMethodBeat.i(16486);
        if (EmojiDataBase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = EmojiDataBase_Impl.this.mCallbacks.size(); i < size; i++) {
            EmojiDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
          }
        }
        AppMethodBeat.o(16486);
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        AppMethodBeat.i(16487);
        // The handle is stored and the invalidation tracker set up against it before the callbacks
        // run, so a callback that queries or observes tables sees an initialized database.
        EmojiDataBase_Impl.this.mDatabase = db;
        EmojiDataBase_Impl.this.internalInitInvalidationTracker(db);
        if (EmojiDataBase_Impl.this.mCallbacks != null) {
          for (int i = 0, size = EmojiDataBase_Impl.this.mCallbacks.size(); i < size; i++) {
            EmojiDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
          }
        }
        AppMethodBeat.o(16487);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        AppMethodBeat.i(16488);
        // Runs before any migration step, removing Room's FTS sync triggers through Room's own
        // helper.
        DBUtil.dropFtsSyncTriggers(db);
        AppMethodBeat.o(16488);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        AppMethodBeat.i(16489);
        // Expected shape of im_recent_emojis; each Column gives name, type affinity, not-null flag
        // and primary-key position, where 0 means not in the key, so entryId with position 1 is
        // the sole key column.
        final HashMap<String, TableInfo.Column> _columnsIm_recent_emojis = new HashMap<String, TableInfo.Column>(5);
        _columnsIm_recent_emojis.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
        _columnsIm_recent_emojis.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, 1));
        _columnsIm_recent_emojis.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 1, null, 1));
        _columnsIm_recent_emojis.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsIm_recent_emojis.put("assetPath", new TableInfo.Column("assetPath", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIm_recent_emojis = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIm_recent_emojis = new HashSet<TableInfo.Index>(1);
        _indicesIm_recent_emojis.add(new TableInfo.Index("index_im_recent_emojis_entryId_updateTime", false, Arrays.asList("entryId", "updateTime")));
        final TableInfo _infoIm_recent_emojis = new TableInfo("im_recent_emojis", _columnsIm_recent_emojis, _foreignKeysIm_recent_emojis, _indicesIm_recent_emojis);
        // Reads the table as it exists on disk; equals compares columns, foreign keys and indices,
        // so a difference such as changed nullability fails validation.
        final TableInfo _existingIm_recent_emojis = TableInfo.read(db, "im_recent_emojis");
        // Returns on the first mismatching table, so im_emoji_keywords_map is not checked when
        // this one already differs; the message carries both the expected and the found
        // description.
        if (! _infoIm_recent_emojis.equals(_existingIm_recent_emojis)) {
          RoomOpenHelper.ValidationResult bVar = new RoomOpenHelper.ValidationResult(false, "im_recent_emojis(com.velvatra.android.pt.chatroom.emoji.dao.RecentEmojis).\n"
                  + " Expected:\n" + _infoIm_recent_emojis + "\n"
                  + " Found:\n" + _existingIm_recent_emojis);
          AppMethodBeat.o(16489);
          return bVar;
        }
        final HashMap<String, TableInfo.Column> _columnsIm_emoji_keywords_map = new HashMap<String, TableInfo.Column>(3);
        _columnsIm_emoji_keywords_map.put("emojiIds", new TableInfo.Column("emojiIds", "TEXT", false, 0, null, 1));
        // uid is the auto-increment key, hence not-null with key position 1; key stays nullable to
        // match the DDL.
        _columnsIm_emoji_keywords_map.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsIm_emoji_keywords_map.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIm_emoji_keywords_map = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIm_emoji_keywords_map = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, mirroring CREATE UNIQUE INDEX in createAllTables.
        _indicesIm_emoji_keywords_map.add(new TableInfo.Index("index_im_emoji_keywords_map_key", true, Arrays.asList("key")));
        final TableInfo _infoIm_emoji_keywords_map = new TableInfo("im_emoji_keywords_map", _columnsIm_emoji_keywords_map, _foreignKeysIm_emoji_keywords_map, _indicesIm_emoji_keywords_map);
        final TableInfo _existingIm_emoji_keywords_map = TableInfo.read(db, "im_emoji_keywords_map");
        if (! _infoIm_emoji_keywords_map.equals(_existingIm_emoji_keywords_map)) {
          RoomOpenHelper.ValidationResult bVar = new RoomOpenHelper.ValidationResult(false, "im_emoji_keywords_map(com.velvatra.android.pt.chatroom.emoji.dao.EmojiKeywordsMap).\n"
                  + " Expected:\n" + _infoIm_emoji_keywords_map + "\n"
                  + " Found:\n" + _existingIm_emoji_keywords_map);
          AppMethodBeat.o(16489);
          return bVar;
        }
        // Both tables matched, so opening proceeds.
        RoomOpenHelper.ValidationResult bVar = new RoomOpenHelper.ValidationResult(true, null);
        AppMethodBeat.o(16489);
        return bVar;
      }
    }, "b03f6862e32d7998513f3ffbed79350f", "c7b9c73da88e546aaca0400cb8357228");
    // configuration.name selects the database file; the callback ties the RoomOpenHelper above
    // into the helper the factory creates.
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    builder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = builder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    AppMethodBeat.o(16494);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls on the main thread, since the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `im_recent_emojis`");
      _db.execSQL("DELETE FROM `im_emoji_keywords_map`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In the finally block so it runs even when a DELETE throws; the checkpoint writes the
      // write-ahead log back into the main file, and the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction; if the caller already held an outer one,
      // endTransaction only closes the nested level and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    AppMethodBeat.i(16495);
    // No FTS shadow tables and no views, so both maps are empty and only the two named tables are
    // observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    InvalidationTracker invalidationTracker = new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_recent_emojis","im_emoji_keywords_map");
    AppMethodBeat.o(16495);
    return invalidationTracker;
  }

  @Override
  public RecentEmojisDao emojiDao() {
    AppMethodBeat.i(16497);
    // Fast path without locking once the DAO exists.
    if (emojiDaoInstance != null) {
      RecentEmojisDao recentEmojisDao = emojiDaoInstance;
      AppMethodBeat.o(16497);
      return recentEmojisDao;
    }

    RecentEmojisDao recentEmojisDao;
    try {
      // Double-checked under this database's monitor, so concurrent first callers share one
      // RecentEmojisDaoImpl.
      synchronized (this) {
        if (emojiDaoInstance == null) {
          emojiDaoInstance = new RecentEmojisDaoImpl(this);
        }
        recentEmojisDao = emojiDaoInstance;
      }
    } catch (Throwable th) {
      AppMethodBeat.o(16497);
      throw th;
    }
    AppMethodBeat.o(16497);
    return recentEmojisDao;
  }
}
