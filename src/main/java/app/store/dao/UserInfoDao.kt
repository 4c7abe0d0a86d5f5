/*
 * User info data access that uses only the inherited generic operations.
 */
package app.store.dao

import com.velvatra.hermes.db.entity.HUserInfoEntity

interface UserInfoDao : BaseDao<HUserInfoEntity> {}
