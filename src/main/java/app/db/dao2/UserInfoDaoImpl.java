package app.db.dao2;

import androidx.room.RoomDatabase;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.hermes.db.entity.HUserInfoEntity;

import java.util.List;

import w1.o_2;

/**
 * Reads and writes the user_info table. Each bind method fills 17 positions (18 for the update) in
 * exactly the column order of its d() text. Every AppMethodBeat.i(n) is paired with an o(n)
 * carrying the same number.
 */
public final class UserInfoDaoImpl implements UserInfoDao {
    public final RoomDatabase database;
    public final w1.c<HUserInfoEntity> insertionAdapter;
    public final w1.b<HUserInfoEntity> deletionAdapter;
    public final w1.b<HUserInfoEntity> updateAdapter;

    public UserInfoDaoImpl(RoomDatabase roomDatabase) {
        AppMethodBeat.i(8232);
        this.database = roomDatabase;
        this.insertionAdapter = new w1.c<HUserInfoEntity>(roomDatabase) {
            @Override
            public void g(a2.f_2 statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8084);
                bind(statement, hUserInfoEntity);
                AppMethodBeat.o(8084);
            }

            // Position map: 1 id, 2 uid, 3 nickName, 4 remarkName, 5 groupRemarkName, 6 avatar, 7
            // userVersion, 8 groupMemberVersion, 9 groupId, 10 groupMemberRole, 11 isFriend, 12
            // isNoDisturb, 13 gender, 14 age, 15 ext, 16 isDelete, 17 accId. A new column must be
            // added here, in the d() text and in the update adapter, at matching positions.
            public void bind(a2.f_2 statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8082);
                // A null string field takes the B path at its own position, so the numbering of
                // later fields does not shift.
                if (hUserInfoEntity.getId() == null) {
                    statement.B(1);
                } else {
                    statement.d(1, hUserInfoEntity.getId());
                }
                if (hUserInfoEntity.getUid() == null) {
                    statement.B(2);
                } else {
                    statement.d(2, hUserInfoEntity.getUid());
                }
                if (hUserInfoEntity.getNickName() == null) {
                    statement.B(3);
                } else {
                    statement.d(3, hUserInfoEntity.getNickName());
                }
                if (hUserInfoEntity.getRemarkName() == null) {
                    statement.B(4);
                } else {
                    statement.d(4, hUserInfoEntity.getRemarkName());
                }
                if (hUserInfoEntity.getGroupRemarkName() == null) {
                    statement.B(5);
                } else {
                    statement.d(5, hUserInfoEntity.getGroupRemarkName());
                }
                if (hUserInfoEntity.getAvatar() == null) {
                    statement.B(6);
                } else {
                    statement.d(6, hUserInfoEntity.getAvatar());
                }
                statement.h(7, hUserInfoEntity.getUserVersion());
                statement.h(8, hUserInfoEntity.getGroupMemberVersion());
                if (hUserInfoEntity.getGroupId() == null) {
                    statement.B(9);
                } else {
                    statement.d(9, hUserInfoEntity.getGroupId());
                }
                statement.h(10, hUserInfoEntity.getGroupMemberRole());
                // Booleans are stored as integers: true becomes 1 and false becomes 0. So an
                // entity with isFriend true writes 1 into position 11.
                statement.h(11, (long) (hUserInfoEntity.isFriend() ? 1 : 0));
                statement.h(12, (long) (hUserInfoEntity.isNoDisturb() ? 1 : 0));
                statement.h(13, hUserInfoEntity.getGender());
                statement.h(14, hUserInfoEntity.getAge());
                if (hUserInfoEntity.getExt() == null) {
                    statement.B(15);
                } else {
                    statement.d(15, hUserInfoEntity.getExt());
                }
                // isDelete is read from the field directly rather than through a getter, and is
                // bound as a number.
                statement.h(16, hUserInfoEntity.isDelete);
                if (hUserInfoEntity.getAccId() == null) {
                    statement.B(17);
                } else {
                    statement.d(17, hUserInfoEntity.getAccId());
                }
                AppMethodBeat.o(8082);
            }

            // With OR REPLACE, a row that clashes with an existing one on a uniqueness constraint
            // replaces it instead of failing.
            @Override
            public String d() {
                return "INSERT OR REPLACE INTO `user_info` (`id`,`uid`,`nickName`,`remarkName`,`groupRemarkName`,`avatar`,`userVersion`,`groupMemberVersion`,`groupId`,`groupMemberRole`,`isFriend`,`isNoDisturb`,`gender`,`age`,`ext`,`isDelete`,`accId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new w1.c<HUserInfoEntity>(roomDatabase) {
            @Override
            public void g(a2.f_2 statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8158);
                bind(statement, hUserInfoEntity);
                AppMethodBeat.o(8158);
            }

            public void bind(a2.f_2 statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8157);
                if (hUserInfoEntity.getId() == null) {
                    statement.B(1);
                } else {
                    statement.d(1, hUserInfoEntity.getId());
                }
                if (hUserInfoEntity.getUid() == null) {
                    statement.B(2);
                } else {
                    statement.d(2, hUserInfoEntity.getUid());
                }
                if (hUserInfoEntity.getNickName() == null) {
                    statement.B(3);
                } else {
                    statement.d(3, hUserInfoEntity.getNickName());
                }
                if (hUserInfoEntity.getRemarkName() == null) {
                    statement.B(4);
                } else {
                    statement.d(4, hUserInfoEntity.getRemarkName());
                }
                if (hUserInfoEntity.getGroupRemarkName() == null) {
                    statement.B(5);
                } else {
                    statement.d(5, hUserInfoEntity.getGroupRemarkName());
                }
                if (hUserInfoEntity.getAvatar() == null) {
                    statement.B(6);
                } else {
                    statement.d(6, hUserInfoEntity.getAvatar());
                }
                statement.h(7, hUserInfoEntity.getUserVersion());
                statement.h(8, hUserInfoEntity.getGroupMemberVersion());
                if (hUserInfoEntity.getGroupId() == null) {
                    statement.B(9);
                } else {
                    statement.d(9, hUserInfoEntity.getGroupId());
                }
                statement.h(10, hUserInfoEntity.getGroupMemberRole());
                statement.h(11, (long) (hUserInfoEntity.isFriend() ? 1 : 0));
                statement.h(12, (long) (hUserInfoEntity.isNoDisturb() ? 1 : 0));
                statement.h(13, hUserInfoEntity.getGender());
                statement.h(14, hUserInfoEntity.getAge());
                if (hUserInfoEntity.getExt() == null) {
                    statement.B(15);
                } else {
                    statement.d(15, hUserInfoEntity.getExt());
                }
                statement.h(16, hUserInfoEntity.isDelete);
                if (hUserInfoEntity.getAccId() == null) {
                    statement.B(17);
                } else {
                    statement.d(17, hUserInfoEntity.getAccId());
                }
                AppMethodBeat.o(8157);
            }

            @Override
            public String d() {
                return "INSERT OR IGNORE INTO `user_info` (`id`,`uid`,`nickName`,`remarkName`,`groupRemarkName`,`avatar`,`userVersion`,`groupMemberVersion`,`groupId`,`groupMemberRole`,`isFriend`,`isNoDisturb`,`gender`,`age`,`ext`,`isDelete`,`accId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new w1.b<HUserInfoEntity>(roomDatabase) {
            @Override
            public void g(a2.f_2 statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8174);
                bind(statement, hUserInfoEntity);
                AppMethodBeat.o(8174);
            }

            // Rows are matched on id only. uid, accId and the other fields play no part in
            // deletion.
            public void bind(a2.f_2 statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8173);
                if (hUserInfoEntity.getId() == null) {
                    statement.B(1);
                } else {
                    statement.d(1, hUserInfoEntity.getId());
                }
                AppMethodBeat.o(8173);
            }

            @Override
            public String d() {
                return "DELETE FROM `user_info` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new w1.b<HUserInfoEntity>(roomDatabase) {
            @Override
            public void g(a2.f_2 statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8176);
                bind(statement, hUserInfoEntity);
                AppMethodBeat.o(8176);
            }

            // Positions 1 to 17 match the insert. Position 18 feeds the WHERE clause. Positions 1
            // and 18 both read getId(), so the SET id = ? leaves the row under the same id.
            public void bind(a2.f_2 statement, HUserInfoEntity hUserInfoEntity) {
                AppMethodBeat.i(8175);
                if (hUserInfoEntity.getId() == null) {
                    statement.B(1);
                } else {
                    statement.d(1, hUserInfoEntity.getId());
                }
                if (hUserInfoEntity.getUid() == null) {
                    statement.B(2);
                } else {
                    statement.d(2, hUserInfoEntity.getUid());
                }
                if (hUserInfoEntity.getNickName() == null) {
                    statement.B(3);
                } else {
                    statement.d(3, hUserInfoEntity.getNickName());
                }
                if (hUserInfoEntity.getRemarkName() == null) {
                    statement.B(4);
                } else {
                    statement.d(4, hUserInfoEntity.getRemarkName());
                }
                if (hUserInfoEntity.getGroupRemarkName() == null) {
                    statement.B(5);
                } else {
                    statement.d(5, hUserInfoEntity.getGroupRemarkName());
                }
                if (hUserInfoEntity.getAvatar() == null) {
                    statement.B(6);
                } else {
                    statement.d(6, hUserInfoEntity.getAvatar());
                }
                statement.h(7, hUserInfoEntity.getUserVersion());
                statement.h(8, hUserInfoEntity.getGroupMemberVersion());
                if (hUserInfoEntity.getGroupId() == null) {
                    statement.B(9);
                } else {
                    statement.d(9, hUserInfoEntity.getGroupId());
                }
                statement.h(10, hUserInfoEntity.getGroupMemberRole());
                statement.h(11, (long) (hUserInfoEntity.isFriend() ? 1 : 0));
                statement.h(12, (long) (hUserInfoEntity.isNoDisturb() ? 1 : 0));
                statement.h(13, hUserInfoEntity.getGender());
                statement.h(14, hUserInfoEntity.getAge());
                if (hUserInfoEntity.getExt() == null) {
                    statement.B(15);
                } else {
                    statement.d(15, hUserInfoEntity.getExt());
                }
                statement.h(16, hUserInfoEntity.isDelete);
                if (hUserInfoEntity.getAccId() == null) {
                    statement.B(17);
                } else {
                    statement.d(17, hUserInfoEntity.getAccId());
                }
                if (hUserInfoEntity.getId() == null) {
                    statement.B(18);
                } else {
                    statement.d(18, hUserInfoEntity.getId());
                }
                AppMethodBeat.o(8175);
            }

            // With UPDATE OR REPLACE, if the new values clash with a different row on a uniqueness
            // constraint, that other row is removed rather than the update failing.
            @Override
            public String d() {
                return "UPDATE OR REPLACE `user_info` SET `id` = ?,`uid` = ?,`nickName` = ?,`remarkName` = ?,`groupRemarkName` = ?,`avatar` = ?,`userVersion` = ?,`groupMemberVersion` = ?,`groupId` = ?,`groupMemberRole` = ?,`isFriend` = ?,`isNoDisturb` = ?,`gender` = ?,`age` = ?,`ext` = ?,`isDelete` = ?,`accId` = ? WHERE `id` = ?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update user_info set isNoDisturb=? where id=?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update user_info set isFriend=? where accId=?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update user_info set age=? where accId=?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update user_info set ext=? where id=?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update user_info set userVersion=? where accId=?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update user_info set groupMemberVersion=? where id=?";
            }
        };
        new o_2(roomDatabase) {
            @Override
            public String d() {
                return "update user_info set groupMemberRole=? where id=?";
            }
        };
        AppMethodBeat.o(8232);
    }

    @Override
    public int delete(Object[] objArr) {
        AppMethodBeat.i(8260);
        int deleteEntities = deleteEntities((HUserInfoEntity[]) objArr);
        AppMethodBeat.o(8260);
        return deleteEntities;
    }

    @Override
    public int update(Object[] objArr) {
        AppMethodBeat.i(8259);
        int updateEntities = updateEntities((HUserInfoEntity[]) objArr);
        AppMethodBeat.o(8259);
        return updateEntities;
    }

    /**
     * The whole array goes to insertionAdapter.k between c() and g(). s() runs only if k returns
     * without throwing, and g() runs on every exit. The list from k is returned unchanged.
     */
    public List<Long> insertEntities(HUserInfoEntity... hUserInfoEntityArr) {
        List<Long> list;
        AppMethodBeat.i(8233);
        this.database.b();
        this.database.c();
        try {
            list = this.insertionAdapter.k(hUserInfoEntityArr);
            this.database.s();
            return list;
        } finally {
            this.database.g();
            AppMethodBeat.o(8233);
        }
    }

    /**
     * Rows are matched only on id. The returned count is the value from deletionAdapter.i.
     */
    public int deleteEntities(HUserInfoEntity... hUserInfoEntityArr) {
        int i;
        AppMethodBeat.i(8237);
        this.database.b();
        this.database.c();
        try {
            i = this.deletionAdapter.i(hUserInfoEntityArr) + 0;
            this.database.s();
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(8237);
        }
    }

    /**
     * All 17 columns of each matched row are overwritten. An entity with null text fields or
     * default numbers replaces the stored values with those, including isFriend and isNoDisturb as
     * 0 when false.
     */
    public int updateEntities(HUserInfoEntity... hUserInfoEntityArr) {
        int i;
        AppMethodBeat.i(8239);
        this.database.b();
        this.database.c();
        try {
            i = this.updateAdapter.i(hUserInfoEntityArr) + 0;
            this.database.s();
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(8239);
        }
    }

    @Override
    public List insert(Object[] objArr) {
        AppMethodBeat.i(8262);
        List<Long> insertEntities = insertEntities((HUserInfoEntity[]) objArr);
        AppMethodBeat.o(8262);
        return insertEntities;
    }

    @Override
    public int updateList(List<? extends HUserInfoEntity> list) {
        int i;
        AppMethodBeat.i(8240);
        this.database.b();
        this.database.c();
        try {
            i = this.updateAdapter.h(list) + 0;
            this.database.s();
            return i;
        } finally {
            this.database.g();
            AppMethodBeat.o(8240);
        }
    }

    @Override
    public List<Long> insertList(List<? extends HUserInfoEntity> list) {
        List<Long> ids;
        AppMethodBeat.i(8234);
        this.database.b();
        this.database.c();
        try {
            ids = this.insertionAdapter.j(list);
            this.database.s();
            return ids;
        } finally {
            this.database.g();
            AppMethodBeat.o(8234);
        }
    }
}
