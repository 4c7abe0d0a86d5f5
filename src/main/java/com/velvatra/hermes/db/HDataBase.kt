/*
 * Builds a per-account Room database over five tables, with one shared observer that reacts to
 * writes. createDatabase gets the account's file name from getDBName. On first run it seeds that
 * file from an older per-uid database file if one is present. Otherwise Room creates or opens the
 * account file and applies the migrations from HermesMigrations. Each instance registers its
 * TableObserver once, in its constructor, so writes to the observed tables reach the change flags.
 */
package com.velvatra.hermes.db

import android.content.Context
import androidx.room.Database
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.db.entity.HBookmarkEntity
import com.velvatra.hermes.db.entity.HCommInfoEntity
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.hermes.db.entity.HSessionEntity
import com.velvatra.hermes.db.entity.HUserInfoEntity
import app.db.dao2.BookmarkDao
import app.db.dao2.CommInfoDao
import app.db.dao2.MessageDao
import app.db.dao2.SessionDao
import app.db.dao2.UserInfoDao
import app.log2.HermesLogger
import app.db.migration.HermesMigrations
import app.util.PerfMonitor
import java.io.File

@Database(
    entities = [
        HMessageEntity::class,
        HSessionEntity::class,
        HCommInfoEntity::class,
        HBookmarkEntity::class,
        HUserInfoEntity::class
    ],
    version = 1005,
    exportSchema = false
)
abstract class HDataBase : RoomDatabase() {

    @JvmField
    val tableObserver: InvalidationTracker.Observer =
        TableObserver("messages", arrayOf("sessions", "comm_info", "book_mark", "user_info"))

    init {
        // Added in the constructor, so each built instance is observed without callers registering
        // anything.
        invalidationTracker.addObserver(tableObserver)
    }

    abstract fun messageDao(): MessageDao

    abstract fun sessionDao(): SessionDao

    abstract fun commInfoDao(): CommInfoDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun userInfoDao(): UserInfoDao

    companion object {
        fun createDatabase(
            context: Context,
            accId: String,
            uid: String?,
        ): HDataBase {
            AppMethodBeat.i(16260);
            // The local file is checked before build, so once the account file exists the legacy
            // file is no longer read. A null uid is formatted into the legacy name as the text
            // null, giving ypp-im-database-null.
            val localDBFile = getDatabaseFile(context, accId)
            val imDBFile = getImDatabaseFile(context, uid)
            // The lambda defers reading the size, and File.length returns 0 when the account file
            // is missing.
            PerfMonitor.reportLazyValue(PerfMonitor.dbSize) { localDBFile.length() }
            HermesLogger.info(
                "HERMES_DB",
                "buildDatabase imDBFile:${imDBFile.absolutePath}, exists:${imDBFile.exists()}, localDBFile:${localDBFile.absolutePath}, exists:${localDBFile.exists()}"
            )
            val roomBuilder = Room.databaseBuilder(
                context,
                HDataBase::class.java,
                getDBName(accId)
            )
                .also { builder ->
                    HermesMigrations.addMigrations(builder)
                }

            // 本地库不存在而旧IM库存在时，以旧库文件为初始数据建库
            val roomDb = if (!localDBFile.exists() && imDBFile.exists()) {
                HermesLogger.verbose("HERMES_DB", "buildDatabase localDBFile not exists")
                // createFromFile copies the legacy file into the account's database path, so the
                // legacy file itself is left as it was.
                roomBuilder.createFromFile(imDBFile).build()
            } else {
                HermesLogger.info("HERMES_DB", "buildDatabase localDBFile exists")
                roomBuilder.build();
            }
            AppMethodBeat.o(16260);
            return roomDb
        }

        fun getDBName(accId: String): String {
            AppMethodBeat.i(16261);
            // The Room builder and getDatabaseFile both use this name, so the existence check
            // looks at the same file Room opens; for example, accId 42 gives
            // ypp_hermes_database_42.
            val name = "ypp_hermes_database_$accId"
            AppMethodBeat.o(16261);
            return name
        }

        fun getDatabaseFile(context: Context, accId: String): File {
            AppMethodBeat.i(16262);
            val databasePath = context.getDatabasePath(getDBName(accId))
            AppMethodBeat.o(16262);
            return databasePath
        }

        fun getImDatabaseFile(context: Context, uid: String?): File {
            AppMethodBeat.i(16263);
            val databasePath = context.getDatabasePath("ypp-im-database-$uid")
            AppMethodBeat.o(16263);
            return databasePath
        }
    }
}
