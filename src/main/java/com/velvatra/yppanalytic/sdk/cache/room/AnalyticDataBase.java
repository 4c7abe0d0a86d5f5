/*
 * Declares the Room database that holds the analytics table at schema version 2 and hands out one
 * shared instance through a synchronized lazy getter. The instance is built in the file
 * yppanalytic.db using the context from EnvironmentService. It registers the version 1 to 2
 * migration and permits queries on the main thread. Callers reach the DAO through getAnalyticDao
 * on that instance.
 */
package com.velvatra.yppanalytic.sdk.cache.room;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import analytics.AnalyticDao;

@Database(entities = AnalyticRoomBean.class, version = 2, exportSchema = false)
public abstract class AnalyticDataBase extends RoomDatabase {


    // Replaces the old table with the new one
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            AppMethodBeat.i(9241);
            try {
                // The old table is dropped without copying its rows, so records stored under
                // version 1 do not survive the upgrade.
                database.execSQL("DROP TABLE yppanalytic_table");
                database.execSQL("CREATE TABLE IF NOT EXISTS `ypp_analytictable` (`num` INTEGER NOT NULL, `jsonData` TEXT, `createTime` TEXT, PRIMARY KEY(`num`))");
            } catch (Exception e) {
                // SQL failures are logged and swallowed, so migrate returns normally and Room goes
                // on to check the resulting schema.
                Log.d("AnalyticDatabase 1_2", "e:" + e);
                e.printStackTrace();
            }
            AppMethodBeat.o(9241);
        }
    };


    //Dao
    public abstract AnalyticDao getAnalyticDao();

    public static AnalyticDataBase instance;

    /**
     * Synchronized on the class, so concurrent first calls build only one database; the first call
     * needs EnvironmentService to already hold a context.
     */
    public static synchronized AnalyticDataBase getInstance() {
        if (instance == null) {

            RoomDatabase.Builder<AnalyticDataBase> builder = Room.databaseBuilder(EnvironmentService.getInstance().getContext(), AnalyticDataBase.class, "yppanalytic.db");
            builder.addMigrations(MIGRATION_1_2);
            builder.allowMainThreadQueries();
            instance = builder.build();
        }

        return instance;
    }
}
