/*
 * Keeps two timestamps in one config row keyed "dbConfig": countById and deleteById each write one
 * of them, creating the row when getCommInfo finds none, while maxVersion and lastUpdateTime read
 * them back.
 */
package app.db.dao

import app.db.dao2.CommInfoDao
import com.velvatra.hermes.db.entity.HCommInfoEntity

class ConfigDaoImpl(private val configDao: CommInfoDao) : BaseDaoImpl<HCommInfoEntity>(configDao),
    app.store.dao.CommInfoDao {

    // Creates the "dbConfig" row when it does not exist yet, otherwise updates it.
    override fun countById(time: Long): Int {
        val commInfo = configDao.getCommInfo("dbConfig")
        return if (commInfo == null) {
            val arkCommInfo = HCommInfoEntity("dbConfig").apply {
                this.sessionLastSyncTime = time
            }
            configDao.insert(arkCommInfo)
            // Reports one affected row for the insert, since the result of the wrapped insert is
            // not used.
            1
        } else {
            configDao.updateSessionLastSyncTime("dbConfig", time)
        }
    }

    override fun deleteById(time: Long): Int {
        val commInfo = configDao.getCommInfo("dbConfig")
        return if (commInfo == null) {
            val arkCommInfo = HCommInfoEntity("dbConfig").apply {
                this.sessionLastLoaMoreTime = time
            }
            configDao.insert(arkCommInfo)
            1
        } else {
            // Returns what the wrapped update yields; a freshly inserted row leaves the other
            // timestamp at the entity's default.
            configDao.updateSessionLastLoadMoreTime("dbConfig", time)
        }
    }

    override fun maxVersion() = configDao.getSessionLastSyncTime("dbConfig")

    override fun lastUpdateTime() = configDao.getSessionLastLoadMoreTime("dbConfig")
}
