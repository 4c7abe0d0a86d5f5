/*
 * Maps the app.store.dao.MessageDao interface onto MessageDao queries, one forward per method;
 * several interface names differ from the query they run, e.g. countByStatus updates an attachment
 * status and countByRange rewrites send states.
 */
package app.db.dao

import app.db.dao2.MessageDao
import com.velvatra.hermes.db.entity.HMessageEntity

class MessageDaoImpl(private val messageDao: MessageDao) : BaseDaoImpl<HMessageEntity>(messageDao),
    app.store.dao.MessageDao {
    override fun count(): Int = messageDao.countMessages()

    override fun countByStatus(sessionId: String, msgId: String, status: Int) =
        messageDao.updateAttachStatus(sessionId, msgId, status)

    /**
     * Takes a session id and returns that session's latest message, not a lookup by message id.
     */
    override fun findByMessageId(sessionId: String) = messageDao.getLatestMessage(sessionId)

    override fun updateTimeForUser(sessionId: String, msgId: String, msgTime: Long) = messageDao.updateMsgSendTimestamp(sessionId, msgId, msgTime)

    /**
     * Hands both send states to replaceMsgSendState, the current state first and the target
     * second.
     */
    override fun countByRange(msgSendStatus: Int, targetMsgSendStatus: Int) = messageDao.replaceMsgSendState(msgSendStatus, targetMsgSendStatus)

    override fun findByUuid(msgId: String) = messageDao.getMessageById(msgId)

    /**
     * A null sessionId selects the update keyed by msgId alone; otherwise the message is matched
     * within that session.
     */
    override fun updateStatus(sessionId: String?, msgId: String, msgSendState: Int) = if (sessionId == null) {
        messageDao.updateMsgSendStateById(msgId, msgSendState)
    } else {
        messageDao.updateSessionMsgSendState(sessionId, msgId, msgSendState)
    }

    override fun updateContent(sessionId: String, msgId: String, content: String?) =
        messageDao.updateMsgContent(sessionId, msgId, content)

    override fun findBySessionAndUser(sessionId: String?, msgId: String) =
        messageDao.getMessage(sessionId, msgId)

    override fun updateTime(sessionId: String, readTime: Long) = messageDao.markMessagesRead(sessionId, readTime)

    override fun findLastMessage(sessionId: String?, msgId: String) = messageDao.getAnyMessage(sessionId, msgId)
}
