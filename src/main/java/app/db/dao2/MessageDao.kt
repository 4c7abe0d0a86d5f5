/*
 * Room queries on the messages table, keyed by session id and message id, that fetch single
 * messages and patch send state, content, timestamp, attachment state and read state in place.
 * Most reads skip rows flagged isDelete, while the updates touch deleted rows too.
 */
package app.db.dao2

import androidx.room.Dao
import androidx.room.Query

import com.velvatra.hermes.db.entity.HMessageEntity

@Dao
interface MessageDao : BaseDao<HMessageEntity> {

    @Query("select *from messages where sessionId=:sessionId and msgId=:msgId and isDelete=0")
    fun getMessage(sessionId: String?, msgId: String): HMessageEntity?

    @Query("select *from messages where msgId=:msgId and isDelete=0")
    fun getMessageById(msgId: String): HMessageEntity?

    @Query("select *from messages where sessionId=:sessionId and msgId=:msgId")
    fun getAnyMessage(sessionId: String?, msgId: String): HMessageEntity?

    @Query("select * from messages where sessionId=:sessionId and isDelete=0 order by msgSendTimestamp desc limit 1")
    fun getLatestMessage(sessionId: String): HMessageEntity?

    @Query("select count(*) from messages")
    fun countMessages(): Int

    /**
     * The != guard makes the count 0 when the state already matches, so a caller can tell whether
     * anything changed.
     */
    @Query("update messages set msgSendState=:msgSendState where sessionId =:sessionId and msgId=:msgId and msgSendState != :msgSendState")
    fun updateSessionMsgSendState(sessionId: String, msgId: String, msgSendState: Int): Int

    @Query("update messages set msgSendState=:msgSendState where msgId=:msgId and msgSendState != :msgSendState")
    fun updateMsgSendStateById(msgId: String, msgSendState: Int): Int

    /**
     * Rewrites every message in the table that holds msgSendStatus, across all sessions.
     */
    @Query("update messages set msgSendState=:targetMsgSendStatus where msgSendState=:msgSendStatus")
    fun replaceMsgSendState(targetMsgSendStatus: Int, msgSendStatus: Int): Int

    @Query("update messages set msgContent=:content where sessionId =:sessionId and msgId=:msgId")
    fun updateMsgContent(sessionId: String, msgId: String, content: String?): Int

    /**
     * Returns nothing; the guard skips rows already at that time.
     */
    @Query("update messages set msgSendTimestamp=:msgTime where sessionId =:sessionId and msgId=:msgId and msgSendTimestamp != :msgTime")
    fun updateMsgSendTimestamp(sessionId: String, msgId: String, msgTime: Long)

    @Query("update messages set attachStatus=:state where sessionId=:sessionId and msgId=:msgId")
    fun updateAttachStatus(sessionId: String, msgId: String, state: Int): Int

    /**
     * Marks only sent messages (msgSendState 1) at or before readTime; with readTime 1000,
     * messages at 1000 and 990 change, while one at 1001 stays unread.
     */
    @Query("update messages set msgReadState=1 where sessionId =:sessionId and msgSendTimestamp<=:readTime and msgReadState != 1 and msgSendState==1")
    fun markMessagesRead(sessionId: String, readTime: Long)
}
