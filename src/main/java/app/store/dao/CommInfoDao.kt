/*
 * Data access for HCommInfoEntity rows, with id lookups plus version and update-time aggregates.
 */
package app.store.dao

import com.velvatra.hermes.db.entity.HCommInfoEntity

interface CommInfoDao : BaseDao<HCommInfoEntity> {
    fun deleteById(id: Long): Int

    fun countById(id: Long): Int

    fun maxVersion(): Long

    fun lastUpdateTime(): Long
}
