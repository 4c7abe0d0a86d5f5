package app.db.dao2;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.hermes.db.entity.HCommInfoEntity;

import java.util.List;

import w1.l_2;
import w1.o_2;

/**
 * Reads and writes the comm_info table. Each SQL text lives in a d() override, and its bind method
 * must fill the ? positions in exactly the column order that text lists.
 */
public final class CommInfoDaoImpl implements CommInfoDao {
    public final RoomDatabase database;
    public final w1.c<HCommInfoEntity> insertionAdapter;
    public final w1.b<HCommInfoEntity> deletionAdapter;
    public final w1.b<HCommInfoEntity> updateAdapter;
    public final o_2 updateSyncTimeStatement;
    public final o_2 updateLoadMoreTimeStatement;

    public CommInfoDaoImpl(RoomDatabase roomDatabase) {
        // Every AppMethodBeat.i(n) in this class is paired with AppMethodBeat.o(n) using the same
        // number. Where a method can throw, the o call sits in finally so it is reached on every
        // exit.
        AppMethodBeat.i(7294);
        this.database = roomDatabase;
        this.insertionAdapter = new w1.c<HCommInfoEntity>(roomDatabase) {
            @Override
            public void g(a2.f_2 statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7239);
                bind(statement, hCommInfoEntity);
                AppMethodBeat.o(7239);
            }

            // Positions 1 to 5 follow the column list in d(): the two times, the two config
            // strings, then id. If either side is reordered, values land in the wrong columns
            // without any error.
            public void bind(a2.f_2 statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7238);
                statement.h(1, hCommInfoEntity.getSessionLastSyncTime());
                statement.h(2, hCommInfoEntity.getSessionLastLoaMoreTime());
                // A null field takes the B path at the same position, so the later positions keep
                // their numbers.
                if (hCommInfoEntity.getSessionConfigInfo() == null) {
                    statement.B(3);
                } else {
                    statement.d(3, hCommInfoEntity.getSessionConfigInfo());
                }
                if (hCommInfoEntity.getLoginNimConfigInfo() == null) {
                    statement.B(4);
                } else {
                    statement.d(4, hCommInfoEntity.getLoginNimConfigInfo());
                }
                if (hCommInfoEntity.getId() == null) {
                    statement.B(5);
                } else {
                    statement.d(5, hCommInfoEntity.getId());
                }
                AppMethodBeat.o(7238);
            }

            // With OR REPLACE, a new row that clashes with an existing one on a uniqueness
            // constraint replaces that row instead of making the insert fail.
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `comm_info` (`sessionLastSyncTime`,`sessionLastLoaMoreTime`,`sessionConfigInfo`,`loginNimConfigInfo`,`id`) VALUES (?,?,?,?,?)";
            }
        };
        new w1.c<HCommInfoEntity>(roomDatabase) {
            @Override
            public void g(a2.f_2 statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7241);
                bind(statement, hCommInfoEntity);
                AppMethodBeat.o(7241);
            }

            public void bind(a2.f_2 statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7240);
                statement.h(1, hCommInfoEntity.getSessionLastSyncTime());
                statement.h(2, hCommInfoEntity.getSessionLastLoaMoreTime());
                if (hCommInfoEntity.getSessionConfigInfo() == null) {
                    statement.B(3);
                } else {
                    statement.d(3, hCommInfoEntity.getSessionConfigInfo());
                }
                if (hCommInfoEntity.getLoginNimConfigInfo() == null) {
                    statement.B(4);
                } else {
                    statement.d(4, hCommInfoEntity.getLoginNimConfigInfo());
                }
                if (hCommInfoEntity.getId() == null) {
                    statement.B(5);
                } else {
                    statement.d(5, hCommInfoEntity.getId());
                }
                AppMethodBeat.o(7240);
            }

            @Override
            public String d() {
                return "INSERT OR IGNORE INTO `comm_info` (`sessionLastSyncTime`,`sessionLastLoaMoreTime`,`sessionConfigInfo`,`loginNimConfigInfo`,`id`) VALUES (?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new w1.b<HCommInfoEntity>(roomDatabase) {
            @Override
            public void g(a2.f_2 statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7251);
                bind(statement, hCommInfoEntity);
                AppMethodBeat.o(7251);
            }

            public void bind(a2.f_2 statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7249);
                if (hCommInfoEntity.getId() == null) {
                    statement.B(1);
                } else {
                    statement.d(1, hCommInfoEntity.getId());
                }
                AppMethodBeat.o(7249);
            }

            @Override
            public String d() {
                return "DELETE FROM `comm_info` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new w1.b<HCommInfoEntity>(roomDatabase) {
            @Override
            public void g(a2.f_2 statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7266);
                bind(statement, hCommInfoEntity);
                AppMethodBeat.o(7266);
            }

            // The id is bound twice. Position 5 feeds the SET list and position 6 the WHERE
            // clause. Both read getId(), so an update rewrites the row under the same id.
            public void bind(a2.f_2 statement, HCommInfoEntity hCommInfoEntity) {
                AppMethodBeat.i(7265);
                statement.h(1, hCommInfoEntity.getSessionLastSyncTime());
                statement.h(2, hCommInfoEntity.getSessionLastLoaMoreTime());
                if (hCommInfoEntity.getSessionConfigInfo() == null) {
                    statement.B(3);
                } else {
                    statement.d(3, hCommInfoEntity.getSessionConfigInfo());
                }
                if (hCommInfoEntity.getLoginNimConfigInfo() == null) {
                    statement.B(4);
                } else {
                    statement.d(4, hCommInfoEntity.getLoginNimConfigInfo());
                }
                if (hCommInfoEntity.getId() == null) {
                    statement.B(5);
                } else {
                    statement.d(5, hCommInfoEntity.getId());
                }
                if (hCommInfoEntity.getId() == null) {
                    statement.B(6);
                } else {
                    statement.d(6, hCommInfoEntity.getId());
                }
                AppMethodBeat.o(7265);
            }

            // With UPDATE OR REPLACE, if the new values clash with a different row on a uniqueness
            // constraint, that other row is removed instead of the update failing.
            @Override
            public String d() {
                return "UPDATE OR REPLACE `comm_info` SET `sessionLastSyncTime` = ?,`sessionLastLoaMoreTime` = ?,`sessionConfigInfo` = ?,`loginNimConfigInfo` = ?,`id` = ? WHERE `id` = ?";
            }
        };
        this.updateSyncTimeStatement = new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update comm_info set sessionLastSyncTime=? where id=?";
            }
        };
        this.updateLoadMoreTimeStatement = new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update comm_info set sessionLastLoaMoreTime=? where id=?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update comm_info set sessionConfigInfo=? where id=?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update comm_info set loginNimConfigInfo=? where id=?";
            }
        };
        AppMethodBeat.o(7294);
    }

    @Override
    public int delete(Object[] objArr) {
        AppMethodBeat.i(7314);
        int deleteEntities = deleteEntities((HCommInfoEntity[]) objArr);
        AppMethodBeat.o(7314);
        return deleteEntities;
    }

    @Override
    public int update(Object[] objArr) {
        AppMethodBeat.i(7313);
        int updateEntities = updateEntities((HCommInfoEntity[]) objArr);
        AppMethodBeat.o(7313);
        return updateEntities;
    }

    @Override
    public long getSessionLastSyncTime(String str) {
        AppMethodBeat.i(7308);
        l_2 query = l_2.e("select sessionLastSyncTime from comm_info where id=?", 1);
        if (str == null) {
            query.B(1);
        } else {
            query.d(1, str);
        }
        this.database.b();
        Cursor cursor = y1.c.b(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.j();
            AppMethodBeat.o(7308);
        }
    }

    @Override
    public int updateSessionLastLoadMoreTime(String str, long time) {
        AppMethodBeat.i(7305);
        this.database.b();
        a2.f_2 statement = this.updateLoadMoreTimeStatement.a();
        statement.h(1, time);
        if (str == null) {
            statement.B(2);
        } else {
            statement.d(2, str);
        }
        this.database.c();
        try {
            // s() is reached only when o() returns normally. If o() throws, g() still runs in
            // finally and no count is returned.
            int count = statement.o();
            this.database.s();
            return count;
        } finally {
            this.database.g();
            this.updateLoadMoreTimeStatement.f(statement);
            AppMethodBeat.o(7305);
        }
    }

    @Override
    public HCommInfoEntity getCommInfo(String str) {
        AppMethodBeat.i(7310);
        l_2 query = l_2.e("select * from comm_info where id=?", 1);
        if (str == null) {
            query.B(1);
        } else {
            query.d(1, str);
        }
        this.database.b();
        HCommInfoEntity hCommInfoEntity = null;
        Cursor cursor = y1.c.b(this.database, query, false, null);
        try {
            // Columns are found by name, so the column order that select * yields does not matter.
            // These names must match the table's column names.
            int syncTimeIndex = y1.b.b(cursor, "sessionLastSyncTime");
            int loadMoreTimeIndex = y1.b.b(cursor, "sessionLastLoaMoreTime");
            int sessionConfigIndex = y1.b.b(cursor, "sessionConfigInfo");
            int loginNimConfigIndex = y1.b.b(cursor, "loginNimConfigInfo");
            int idIndex = y1.b.b(cursor, "id");
            if (cursor.moveToFirst()) {
                // The entity is built from the id column, then its other four fields are set from
                // the same row.
                hCommInfoEntity = new HCommInfoEntity(cursor.getString(idIndex));
                hCommInfoEntity.setSessionLastSyncTime(cursor.getLong(syncTimeIndex));
                hCommInfoEntity.setSessionLastLoaMoreTime(cursor.getLong(loadMoreTimeIndex));
                hCommInfoEntity.setSessionConfigInfo(cursor.getString(sessionConfigIndex));
                hCommInfoEntity.setLoginNimConfigInfo(cursor.getString(loginNimConfigIndex));
            }
        } finally {
            cursor.close();
            query.j();
            AppMethodBeat.o(7310);
        }
        return hCommInfoEntity;
    }

    @Override
    public int updateSessionLastSyncTime(String str, long time) {
        AppMethodBeat.i(7304);
        this.database.b();
        a2.f_2 statement = this.updateSyncTimeStatement.a();
        statement.h(1, time);
        if (str == null) {
            statement.B(2);
        } else {
            statement.d(2, str);
        }
        this.database.c();
        try {
            int count = statement.o();
            this.database.s();
            return count;
        } finally {
            this.database.g();
            this.updateSyncTimeStatement.f(statement);
            AppMethodBeat.o(7304);
        }
    }

    @Override
    public long getSessionLastLoadMoreTime(String str) {
        AppMethodBeat.i(7309);
        l_2 query = l_2.e("select sessionLastLoaMoreTime from comm_info where id=?", 1);
        if (str == null) {
            query.B(1);
        } else {
            query.d(1, str);
        }
        this.database.b();
        Cursor cursor = y1.c.b(this.database, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.j();
            AppMethodBeat.o(7309);
        }
    }

    /**
     * The whole array goes to insertionAdapter.k inside a single c() ... g() bracket. s() runs
     * only if k returns without throwing. The list from k is returned as is.
     */
    public List<Long> insertEntities(HCommInfoEntity... hCommInfoEntityArr) {
        List<Long> list;
        AppMethodBeat.i(7295);
        this.database.b();
        this.database.c();
        try {
            list = this.insertionAdapter.k(hCommInfoEntityArr);
            this.database.s();
            return list;
        } finally {
            this.database.g();
            AppMethodBeat.o(7295);
        }
    }

    /**
     * Rows are matched on id alone. The other fields of each entity are not consulted.
     */
    public int deleteEntities(HCommInfoEntity... hCommInfoEntityArr) {
        int i;
        AppMethodBeat.i(7300);
        this.database.b();
        this.database.c();
        try {
            i = this.deletionAdapter.i(hCommInfoEntityArr) + 0;
            this.database.s();
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(7300);
        }
    }

    /**
     * Every column of each row found by id is overwritten with the entity's values. An entity
     * carrying only some fields therefore replaces the stored times and configs with whatever it
     * holds.
     */
    public int updateEntities(HCommInfoEntity... hCommInfoEntityArr) {
        int i;
        AppMethodBeat.i(7302);
        this.database.b();
        this.database.c();
        try {
            i = this.updateAdapter.i(hCommInfoEntityArr) + 0;
            this.database.s();
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(7302);
        }
    }

    @Override
    public List insert(Object[] objArr) {
        AppMethodBeat.i(7316);
        List<Long> insertEntities = insertEntities((HCommInfoEntity[]) objArr);
        AppMethodBeat.o(7316);
        return insertEntities;
    }

    @Override
    public int updateList(List<? extends HCommInfoEntity> list) {
        int i;
        AppMethodBeat.i(7303);
        this.database.b();
        this.database.c();
        try {
            i = this.updateAdapter.h(list) + 0;
            this.database.s();
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(7303);
        }
    }

    @Override
    public List<Long> insertList(List<? extends HCommInfoEntity> list) {
        List<Long> ids;
        AppMethodBeat.i(7297);
        this.database.b();
        this.database.c();
        try {
            ids = this.insertionAdapter.j(list);
            this.database.s();
            return ids;
        } finally {
            this.database.g();
            AppMethodBeat.o(7297);
        }
    }
}
