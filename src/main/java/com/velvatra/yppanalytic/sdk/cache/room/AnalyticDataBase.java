package com.velvatra.yppanalytic.sdk.cache.room;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

import analytics.AnalyticDao;
import w1.i_2;

/**
 * Version 2 must match the number passed in AnalyticDataBase_Impl and the end version of
 * MIGRATION_1_2.
 */
@Database(entities = AnalyticRoomBean.class, version = 2, exportSchema = false)
public abstract class AnalyticDataBase extends RoomDatabase {


    // Replaces the old table with the new one
    public static final x1.a MIGRATION_1_2 = new x1.a(1, 2) {
        @Override
        public void a(@NonNull a2.b database) {
            AppMethodBeat.i(9241);
            try {
                // Rows in the old table are discarded here, not copied into the new one.
                database.n("DROP TABLE yppanalytic_table");
                database.n("CREATE TABLE IF NOT EXISTS `ypp_analytictable` (`num` INTEGER NOT NULL, `jsonData` TEXT, `createTime` TEXT, PRIMARY KEY(`num`))");
            } catch (Exception e) {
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
     * Synchronized so that concurrent first calls build only one database. Later calls return the
     * same instance.
     */
    public static synchronized AnalyticDataBase getInstance() {
        if (instance == null) {

            RoomDatabase.a builder = i_2.a(EnvironmentService.getInstance().getContext(), AnalyticDataBase.class, "yppanalytic.db");
            builder.b(MIGRATION_1_2);
            builder.e();
            instance = (AnalyticDataBase) builder.c();
        }

        return instance;
    }
}
