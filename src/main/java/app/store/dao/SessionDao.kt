/*
 * Session persistence covering full and paged reads, lookups by id, session id or type, and
 * counts. It also handles status, name and alias updates, and deletions by id or type.
 */
package app.store.dao

import com.velvatra.hermes.db.entity.HSessionEntity
import app.parentset.ParentSetTypeTuple

interface SessionDao : BaseDao<HSessionEntity> {
    fun deleteSessions(vararg sessionId: String): Int

    fun findAll(): MutableList<HSessionEntity>?

    fun findPage(page: Int, flag: Boolean, size: Int): MutableList<HSessionEntity>?

    fun findById(id: Int): HSessionEntity?


    fun countByType(type: Int, online: Int): Int



    /**
     * Applies one status value to every session id in the list in a single call and returns an Int
     * count.
     */
    fun updateStatusByIds(ids: List<String>, status: Int): Int


    fun count(): Int


    fun findActive(): MutableList<HSessionEntity>?

    fun findByType(type: Int): MutableList<HSessionEntity>?

    fun findBySessionId(sessionId: String): HSessionEntity?

    fun deleteByType(type: Int): Int

    fun updateSession(sessionId: String, name: String?, alias: String?, time: Long, extra: String?): Int


    fun updateNames(sessionId: String, name: String?, alias: String?): Int

    fun updateStatus(sessionId: String, status: Int): Int

    /**
     * Returns ParentSetTypeTuple projections for the given session ids rather than full entities.
     * The result may be null.
     */
    fun findSessionInfos(id: MutableList<String>): MutableList<ParentSetTypeTuple>?
}
