/*
 * Reads and writes the user_info table, where each row keyed by id holds profile data,
 * group-member data, flags and an account id. The constructor builds an insert, a delete and an
 * update adapter once, and the insert, delete and update entry points pass arrays or lists through
 * them. Each such method runs its whole batch inside one transaction, so a failure partway rolls
 * back every row of that call. The array methods required by the interface only forward to the
 * varargs helpers, which hold the thread check and transaction handling.
 */
package app.db.dao2;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.hermes.db.entity.HUserInfoEntity;

import java.util.List;

import androidx.room.SharedSQLiteStatement;

/**
 * Implements UserInfoDao over one RoomDatabase; its fields are final and assigned once in the
 * constructor.
 */
public final class UserInfoDaoImpl implements UserInfoDao {
    /**
     * Source of transactions and compiled statements for every method here.
     */
    public final RoomDatabase database;
    /**
     * Inserts full rows, replacing a row that conflicts; shared by insertEntities and insertList.
     */
    public final androidx.room.EntityInsertionAdapter<HUserInfoEntity> insertionAdapter;
    /**
     * Deletes rows by id only; the other fields of the passed entity are ignored.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<HUserInfoEntity> deletionAdapter;
    /**
     * Overwrites all seventeen columns of the row whose id matches the entity's id.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter<HUserInfoEntity> updateAdapter;

    /**
     * Creates the adapters against the given database; each adapter compiles its SQL only when
     * first used.
     */
    public UserInfoDaoImpl(RoomDatabase roomDatabase) {
        AppMethodBeat.i(8232);
        this.database = roomDatabase;
        // Its bind fills placeholders 1 to 17 in the exact order of the column list in
        // createQuery; changing one without the other misplaces values.
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<HUserInfoEntity>(roomDatabase) {
                        // Delegates to bind so both entry points produce the same placeholder
                        // values.
                        public void g(androidx.sqlite.db.SupportSQLiteStatement statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8084);
                bind(statement, hUserInfoEntity);
                AppMethodBeat.o(8084);
            }

            // Nullable strings go through bindNull, primitives and flags are bound as longs, for
            // seventeen placeholders in total.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8082);
                // Binding a null string directly would throw on Android SQLite, so each nullable
                // field is checked first.
                if (hUserInfoEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, hUserInfoEntity.getId());
                }
                if (hUserInfoEntity.getUid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, hUserInfoEntity.getUid());
                }
                if (hUserInfoEntity.getNickName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hUserInfoEntity.getNickName());
                }
                if (hUserInfoEntity.getRemarkName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, hUserInfoEntity.getRemarkName());
                }
                if (hUserInfoEntity.getGroupRemarkName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, hUserInfoEntity.getGroupRemarkName());
                }
                if (hUserInfoEntity.getAvatar() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, hUserInfoEntity.getAvatar());
                }
                // Version numbers are bound as longs with no null check, so a missing version is
                // stored as whatever primitive default the entity holds.
                statement.bindLong(7, hUserInfoEntity.getUserVersion());
                statement.bindLong(8, hUserInfoEntity.getGroupMemberVersion());
                // groupId may be null, which stores SQL NULL rather than an empty string.
                if (hUserInfoEntity.getGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, hUserInfoEntity.getGroupId());
                }
                statement.bindLong(10, hUserInfoEntity.getGroupMemberRole());
                // Booleans are stored as integers: isFriend true binds 1, false binds 0, and
                // isNoDisturb below follows the same rule.
                statement.bindLong(11, (long) (hUserInfoEntity.isFriend() ? 1 : 0));
                statement.bindLong(12, (long) (hUserInfoEntity.isNoDisturb() ? 1 : 0));
                statement.bindLong(13, hUserInfoEntity.getGender());
                statement.bindLong(14, hUserInfoEntity.getAge());
                if (hUserInfoEntity.getExt() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, hUserInfoEntity.getExt());
                }
                // isDelete is read as a field rather than through a getter and bound as a long at
                // position 16.
                statement.bindLong(16, hUserInfoEntity.isDelete);
                if (hUserInfoEntity.getAccId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, hUserInfoEntity.getAccId());
                }
                AppMethodBeat.o(8082);
            }

            @Override
            public String createQuery() {
                // OR REPLACE turns a second insert for an existing key into an overwrite of that
                // row instead of an error.
                return "INSERT OR REPLACE INTO `user_info` (`id`,`uid`,`nickName`,`remarkName`,`groupRemarkName`,`avatar`,`userVersion`,`groupMemberVersion`,`groupId`,`groupMemberRole`,`isFriend`,`isNoDisturb`,`gender`,`age`,`ext`,`isDelete`,`accId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new androidx.room.EntityInsertionAdapter<HUserInfoEntity>(roomDatabase) {
                        public void g(androidx.sqlite.db.SupportSQLiteStatement statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8158);
                bind(statement, hUserInfoEntity);
                AppMethodBeat.o(8158);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8157);
                if (hUserInfoEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, hUserInfoEntity.getId());
                }
                if (hUserInfoEntity.getUid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, hUserInfoEntity.getUid());
                }
                if (hUserInfoEntity.getNickName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hUserInfoEntity.getNickName());
                }
                if (hUserInfoEntity.getRemarkName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, hUserInfoEntity.getRemarkName());
                }
                if (hUserInfoEntity.getGroupRemarkName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, hUserInfoEntity.getGroupRemarkName());
                }
                if (hUserInfoEntity.getAvatar() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, hUserInfoEntity.getAvatar());
                }
                statement.bindLong(7, hUserInfoEntity.getUserVersion());
                statement.bindLong(8, hUserInfoEntity.getGroupMemberVersion());
                if (hUserInfoEntity.getGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, hUserInfoEntity.getGroupId());
                }
                statement.bindLong(10, hUserInfoEntity.getGroupMemberRole());
                statement.bindLong(11, (long) (hUserInfoEntity.isFriend() ? 1 : 0));
                statement.bindLong(12, (long) (hUserInfoEntity.isNoDisturb() ? 1 : 0));
                statement.bindLong(13, hUserInfoEntity.getGender());
                statement.bindLong(14, hUserInfoEntity.getAge());
                if (hUserInfoEntity.getExt() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, hUserInfoEntity.getExt());
                }
                statement.bindLong(16, hUserInfoEntity.isDelete);
                if (hUserInfoEntity.getAccId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, hUserInfoEntity.getAccId());
                }
                AppMethodBeat.o(8157);
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `user_info` (`id`,`uid`,`nickName`,`remarkName`,`groupRemarkName`,`avatar`,`userVersion`,`groupMemberVersion`,`groupId`,`groupMemberRole`,`isFriend`,`isNoDisturb`,`gender`,`age`,`ext`,`isDelete`,`accId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletion binds only the id into its single placeholder.
        this.deletionAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<HUserInfoEntity>(roomDatabase) {
                        public void g(androidx.sqlite.db.SupportSQLiteStatement statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8174);
                bind(statement, hUserInfoEntity);
                AppMethodBeat.o(8174);
            }

            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8173);
                // A null id binds NULL, and "id = NULL" matches no row, so such an entity deletes
                // nothing.
                if (hUserInfoEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, hUserInfoEntity.getId());
                }
                AppMethodBeat.o(8173);
            }

            @Override
            public String createQuery() {
                // Removes at most the rows whose id equals the bound value.
                return "DELETE FROM `user_info` WHERE `id` = ?";
            }
        };
        // Binds eighteen values: the seventeen new column values followed by the id again for the
        // WHERE clause.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<HUserInfoEntity>(roomDatabase) {
                        public void g(androidx.sqlite.db.SupportSQLiteStatement statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8176);
                bind(statement, hUserInfoEntity);
                AppMethodBeat.o(8176);
            }

            // Placeholders 1 to 17 follow the SET list in createQuery; placeholder 18 is the
            // lookup key.
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8175);
                if (hUserInfoEntity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, hUserInfoEntity.getId());
                }
                if (hUserInfoEntity.getUid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, hUserInfoEntity.getUid());
                }
                if (hUserInfoEntity.getNickName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, hUserInfoEntity.getNickName());
                }
                if (hUserInfoEntity.getRemarkName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, hUserInfoEntity.getRemarkName());
                }
                if (hUserInfoEntity.getGroupRemarkName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, hUserInfoEntity.getGroupRemarkName());
                }
                if (hUserInfoEntity.getAvatar() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, hUserInfoEntity.getAvatar());
                }
                statement.bindLong(7, hUserInfoEntity.getUserVersion());
                statement.bindLong(8, hUserInfoEntity.getGroupMemberVersion());
                if (hUserInfoEntity.getGroupId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, hUserInfoEntity.getGroupId());
                }
                statement.bindLong(10, hUserInfoEntity.getGroupMemberRole());
                statement.bindLong(11, (long) (hUserInfoEntity.isFriend() ? 1 : 0));
                statement.bindLong(12, (long) (hUserInfoEntity.isNoDisturb() ? 1 : 0));
                statement.bindLong(13, hUserInfoEntity.getGender());
                statement.bindLong(14, hUserInfoEntity.getAge());
                if (hUserInfoEntity.getExt() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, hUserInfoEntity.getExt());
                }
                statement.bindLong(16, hUserInfoEntity.isDelete);
                if (hUserInfoEntity.getAccId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, hUserInfoEntity.getAccId());
                }
                // The id is bound a second time for "WHERE id = ?"; for id "u1" the row is found
                // by "u1" and its id column is set to the same "u1", leaving the key as it was.
                if (hUserInfoEntity.getId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, hUserInfoEntity.getId());
                }
                AppMethodBeat.o(8175);
            }

            @Override
            public String createQuery() {
                // OR REPLACE lets SQLite drop another row that would collide on a unique key with
                // the new values, so the update itself does not fail on that conflict.
                return "UPDATE OR REPLACE `user_info` SET `id` = ?,`uid` = ?,`nickName` = ?,`remarkName` = ?,`groupRemarkName` = ?,`avatar` = ?,`userVersion` = ?,`groupMemberVersion` = ?,`groupId` = ?,`groupMemberRole` = ?,`isFriend` = ?,`isNoDisturb` = ?,`gender` = ?,`age` = ?,`ext` = ?,`isDelete` = ?,`accId` = ? WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update user_info set isNoDisturb=? where id=?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update user_info set isFriend=? where accId=?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update user_info set age=? where accId=?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update user_info set ext=? where id=?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update user_info set userVersion=? where accId=?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update user_info set groupMemberVersion=? where id=?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update user_info set groupMemberRole=? where id=?";
            }
        };
        AppMethodBeat.o(8232);
    }

    /**
     * Interface entry point for arrays; forwards to deleteEntities and returns the number of rows
     * removed.
     */
    @Override
    public int delete(HUserInfoEntity[] objArr) {
        AppMethodBeat.i(8260);
        int deleteEntities = deleteEntities((HUserInfoEntity[]) objArr);
        AppMethodBeat.o(8260);
        return deleteEntities;
    }

    /**
     * Interface entry point for arrays; forwards to updateEntities and returns the number of rows
     * changed.
     */
    @Override
    public int update(HUserInfoEntity[] objArr) {
        AppMethodBeat.i(8259);
        int updateEntities = updateEntities((HUserInfoEntity[]) objArr);
        AppMethodBeat.o(8259);
        return updateEntities;
    }

    /**
     * Inserts every entity in one transaction and returns their row ids in input order.
     */
    public List<Long> insertEntities(HUserInfoEntity... hUserInfoEntityArr) {
        List<Long> list;
        AppMethodBeat.i(8233);
        // Room throws here on the main thread unless the database allows main-thread queries,
        // before any transaction is opened.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Each entity yields one row id, so three entities give a list of three ids.
            list = this.insertionAdapter.insertAndReturnIdsList(hUserInfoEntityArr);
            this.database.setTransactionSuccessful();
            return list;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(8233);
        }
    }

    /**
     * Deletes the entities by id in one transaction and returns how many rows were actually
     * removed.
     */
    public int deleteEntities(HUserInfoEntity... hUserInfoEntityArr) {
        int i;
        AppMethodBeat.i(8237);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The count is summed over entities: passing two entities where only one id exists
            // returns 1.
            i = this.deletionAdapter.handleMultiple(hUserInfoEntityArr) + 0;
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(8237);
        }
    }

    /**
     * Updates the entities by id in one transaction and returns how many rows changed.
     */
    public int updateEntities(HUserInfoEntity... hUserInfoEntityArr) {
        int i;
        AppMethodBeat.i(8239);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // An entity whose id has no row adds 0, so the sum can be below the number of entities
            // passed.
            i = this.updateAdapter.handleMultiple(hUserInfoEntityArr) + 0;
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(8239);
        }
    }

    /**
     * Interface entry point for arrays; forwards to insertEntities and returns the resulting row
     * ids.
     */
    @Override
    public List<Long> insert(HUserInfoEntity[] objArr) {
        AppMethodBeat.i(8262);
        List<Long> insertEntities = insertEntities((HUserInfoEntity[]) objArr);
        AppMethodBeat.o(8262);
        return insertEntities;
    }

    /**
     * List form of updateEntities; same transaction and summing, applied to each list element in
     * order.
     */
    @Override
    public int updateList(List<? extends HUserInfoEntity> list) {
        int i;
        AppMethodBeat.i(8240);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // An empty list runs no statement and returns 0; the commit still happens.
            i = this.updateAdapter.handleMultiple(list) + 0;
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(8240);
        }
    }

    /**
     * List form of insertEntities; every list element is written inside one transaction.
     */
    @Override
    public List<Long> insertList(List<? extends HUserInfoEntity> list) {
        List<Long> ids;
        AppMethodBeat.i(8234);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // The returned ids match the list order; an empty list gives an empty result.
            ids = this.insertionAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
            AppMethodBeat.o(8234);
        }
    }
}
