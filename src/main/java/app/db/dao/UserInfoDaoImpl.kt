/*
 * Satisfies app.store.dao.UserInfoDao using only the forwards inherited from BaseDaoImpl.
 */
package app.db.dao

import app.db.dao2.UserInfoDao
import com.velvatra.hermes.db.entity.HUserInfoEntity

class UserInfoDaoImpl(userInfoDao: UserInfoDao) : BaseDaoImpl<HUserInfoEntity>(userInfoDao),
    app.store.dao.UserInfoDao
