/*
 * Forwards the app.store.dao.SessionDao interface to SessionDao queries, mostly one call each;
 * updateStatusByIds is the exception, splitting the id list through the inherited limitIteration
 * helper so each query gets at most 300 ids and summing the counts. Several names do not match
 * their queries, such as deleteSessions clearing unread counts and deleteByType reading one.
 */
package app.db.dao

import app.db.dao2.SessionDao
import com.velvatra.hermes.db.entity.HSessionEntity

class SessionDaoImpl(private val sessionDao: SessionDao) : BaseDaoImpl<HSessionEntity>(sessionDao),
    app.store.dao.SessionDao {
    override fun deleteSessions(vararg sessionIds: String): Int = sessionDao.clearUnreadCount(*sessionIds)

    override fun findAll(): MutableList<HSessionEntity>? = sessionDao.getFreeOfDisturbSessions()

    override fun findPage(parentSetType: Int, isTop: Boolean, limit: Int) = sessionDao.getSessionsByParentSetType(parentSetType, isTop, limit)

    override fun findById(parentSetType: Int) = sessionDao.getLatestSession(parentSetType)

    override fun updateStatusByIds(
        sessionIds: List<String>,
        createdAt: Int
    ): Int {
        // Accumulates the rows each chunk reports; with 650 ids, calls with 300, 300 and 50 ids
        // are summed, and the result stays 0 if no chunk is handed over.
        var count = 0
        sessionIds.limitIteration { count += sessionDao.updateTop(it, createdAt) }
        return count
    }

    override fun count() = sessionDao.getUnreadCount()

    override fun findActive() = sessionDao.getVisibleSessions()

    override fun updateStatus(sessionId: String, isNoDisturb: Int): Int = sessionDao.updateFreeOfDisturb(sessionId, isNoDisturb)

    override fun updateNames(sessionId: String, msgId: String?, msgContent: String?) =
        sessionDao.updateLastMessage(sessionId, msgId, msgContent)

    override fun updateSession(
        sessionId: String,
        name: String?,
        avatar: String?,
        version: Long,
        ext: String?
    ) = sessionDao.updateSessionInfo(sessionId, name, avatar, version, ext)

    override fun deleteByType(parentSetType: Int) = sessionDao.getUnreadCountByParentSetType(parentSetType)

    override fun findByType(setType: Int) = sessionDao.getSessionsBySetType(setType)

    override fun countByType(msgSendStatus: Int, targetMsgSendStatus: Int) =
        sessionDao.replaceLastMsgSendState(msgSendStatus, targetMsgSendStatus)

    /**
     * Copies the summaries into a mutable list, keeping null when getSessionSummaries returns
     * null.
     */
    override fun findSessionInfos(sessionIds: MutableList<String>) = sessionDao.getSessionSummaries(sessionIds)?.toMutableList()

    override fun findBySessionId(sessionId: String) = sessionDao.getSession(sessionId)
}
