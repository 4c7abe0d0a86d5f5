/*
 * Room DAO for user info rows, offering only the inherited writes.
 */
package app.db.dao2

import androidx.room.Dao

import com.velvatra.hermes.db.entity.HUserInfoEntity

@Dao
interface UserInfoDao : BaseDao<HUserInfoEntity>
