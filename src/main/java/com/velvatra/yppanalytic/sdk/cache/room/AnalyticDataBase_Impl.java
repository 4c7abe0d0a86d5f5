package com.velvatra.yppanalytic.sdk.cache.room;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.HashSet;

import analytics.AnalyticDao;
import analytics.AnalyticDaoImpl;
import w1.g_2;
import w1.k_2;

import y1.f_2;

public final class AnalyticDataBase_Impl extends AnalyticDataBase {

    /**
     * Volatile so that the unlocked read in getAnalyticDao sees a fully constructed DAO written by
     * another thread.
     */
    public volatile AnalyticDao analyticDao;

    @Override
    public a2.c f(w1.a configuration) {
        AppMethodBeat.i(9255);
        // The 2 here must match the version in the @Database annotation on AnalyticDataBase.
        final k_2 roomOpenHelper = new k_2(configuration, new k_2.a(2) {
            @Override
            public void a(a2.b _db) {
                AppMethodBeat.i(9248);
                // The table name and columns here must agree with the expected columns checked in
                // h. num is the autoincrementing key, and jsonData and createTime may be null.
                _db.n("CREATE TABLE IF NOT EXISTS `ypp_analytictable` (`num` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jsonData` TEXT, `createTime` TEXT)");
                _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash text in this row must equal the first string passed after this
                // anonymous class.
                _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5475d0673e364600d1db03ca8b19f723\")");
                AppMethodBeat.o(9248);
            }

            @Override
            public void b(a2.b _db) {
                AppMethodBeat.i(9249);
                _db.n("DROP TABLE IF EXISTS `ypp_analytictable`");
                AppMethodBeat.o(9249);
            }

            @Override
            public void c(a2.b _db) {
                AppMethodBeat.i(9251);
                if (AnalyticDataBase_Impl.this.g != null) {
                    for (int _i = 0, _size = AnalyticDataBase_Impl.this.g.size(); _i < _size; _i++) {
                        ((RoomDatabase.b) AnalyticDataBase_Impl.this.g.get(_i)).a(_db);
                    }
                }
                AppMethodBeat.o(9251);
            }

            @Override
            public void d(a2.b _db) {
                AppMethodBeat.i(9252);
                // a_4 is assigned and n is called before any entry of g is handed the database.
                // Keep that order.
                AnalyticDataBase_Impl.this.a_4 = _db;
                AnalyticDataBase_Impl.this.n(_db);
                if (AnalyticDataBase_Impl.this.g != null) {
                    for (int _i = 0, _size = AnalyticDataBase_Impl.this.g.size(); _i < _size; _i++) {
                        ((RoomDatabase.b) AnalyticDataBase_Impl.this.g.get(_i)).c(_db);
                    }
                }
                AppMethodBeat.o(9252);
            }

            @Override
            public void h(a2.b _db) {
                AppMethodBeat.i(9254);
                // Expected shape of ypp_analytictable: num as INTEGER, jsonData and createTime as
                // TEXT, with no foreign keys and no indices.
                final HashMap<String, f_2.a> _columnsYppAnalytictable = new HashMap<String, f_2.a>(3);
                _columnsYppAnalytictable.put("num", new f_2.a("num", "INTEGER", true, 1));
                _columnsYppAnalytictable.put("jsonData", new f_2.a("jsonData", "TEXT", false, 0));
                _columnsYppAnalytictable.put("createTime", new f_2.a("createTime", "TEXT", false, 0));
                final HashSet<f_2.b> _foreignKeysYppAnalytictable = new HashSet<f_2.b>(0);
                final HashSet<f_2.d_2> _indicesYppAnalytictable = new HashSet<f_2.d_2>(0);
                final f_2 _infoYppAnalytictable = new f_2("ypp_analytictable", _columnsYppAnalytictable, _foreignKeysYppAnalytictable, _indicesYppAnalytictable);
                final f_2 _existingYppAnalytictable = f_2.a(_db, "ypp_analytictable");
                // Any difference from the table found on disk throws IllegalStateException
                // carrying both descriptions. o(9254) is called before the throw so that the pair
                // is closed on this exit as well.
                if (!_infoYppAnalytictable.equals(_existingYppAnalytictable)) {
                    IllegalStateException illegalStateException = new IllegalStateException("Migration didn't properly handle ypp_analytictable(com.velvatra.yppanalytic.sdk.cache.room.AnalyticRoomBean).\n"
                            + " Expected:\n" + _infoYppAnalytictable + "\n"
                            + " Found:\n" + _existingYppAnalytictable);
                    AppMethodBeat.o(9254);
                    throw illegalStateException;
                }
                AppMethodBeat.o(9254);
            }
        }, "5475d0673e364600d1db03ca8b19f723", "8b7df98e765ed7875a4beabf52ba02a5");
        final a2.c.b.a _sqliteConfigBuilder = a2.c.b.a(configuration.b);
        _sqliteConfigBuilder.c(configuration.c);
        _sqliteConfigBuilder.b(roomOpenHelper);
        final a2.c.b _sqliteConfig = _sqliteConfigBuilder.a();
        final a2.c _helper = configuration.a.a(_sqliteConfig);
        AppMethodBeat.o(9255);
        return _helper;

    }

    @Override
    public g_2 e() {
        AppMethodBeat.i(9256);
        final g_2 _shadowSnapshot = new g_2(this, "ypp_analytictable");
        AppMethodBeat.o(9256);
        return _shadowSnapshot;
    }

    @Override
    public AnalyticDao getAnalyticDao() {
        AppMethodBeat.i(9258);
        if (analyticDao != null) {
            AppMethodBeat.o(9258);
            return analyticDao;
        }
        // Double-checked under the lock, so only the first caller creates AnalyticDaoImpl. Every
        // later caller gets that same object.
        synchronized (this) {
            if (analyticDao == null) {
                analyticDao = new AnalyticDaoImpl(this);
            }
            AppMethodBeat.o(9258);
            return analyticDao;
        }
    }
}
