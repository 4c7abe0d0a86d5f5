/*
 * Room queries on the sessions table that list sessions, sum unread counts, and update per-session
 * flags and last-message fields. Lists and sums mostly skip rows flagged isDelete, and
 * getVisibleSessions and getSessionsByParentSetType also hide sessionType -1; parentSetType groups
 * sessions under a parent set.
 */
package app.db.dao2

import androidx.room.Dao
import androidx.room.Query

import com.velvatra.hermes.db.entity.HSessionEntity

import app.parentset.ParentSetTypeTuple

@Dao
interface SessionDao : BaseDao<HSessionEntity> {
    /**
     * Sorted newest first by lastMsgTimestamp.
     */
    @Query("select * from sessions where isDelete=0 and sessionType != -1 order by lastMsgTimestamp desc")
    fun getVisibleSessions(): MutableList<HSessionEntity>?

    @Query("select * from sessions where setType = :setType and isDelete = 0")
    fun getSessionsBySetType(setType: Int): MutableList<HSessionEntity>?

    @Query("select * from sessions where isFreeOfDisturb = 1")
    fun getFreeOfDisturbSessions(): MutableList<HSessionEntity>?

    @Query("select * from sessions where sessionId=:sessionId and isDelete = 0")
    fun getSession(sessionId: String): HSessionEntity?

    @Query("select *from sessions where parentSetType = :parentSetType and isDelete = 0 order by lastMsgTimestamp desc limit 1")
    fun getLatestSession(parentSetType: Int): HSessionEntity?

    @Query("select * from sessions where isDelete=0 and sessionType != -1 and parentSetType=:parentSetType and isTop=:isTop order by lastMsgTimestamp desc limit:limit")
    fun getSessionsByParentSetType(parentSetType: Int, isTop: Boolean, limit: Int): MutableList<HSessionEntity>?

    @Query("select sum(unreadCount) from sessions where isDelete = 0 and parentSetType=0 and isFreeOfDisturb=0")
    fun getUnreadCount(): Int

    /**
     * Counts only sessions not marked free of disturb; getUnreadCount is the same sum fixed to
     * parentSetType 0.
     */
    @Query("select sum(unreadCount) from sessions where parentSetType == :parentSetType and isDelete = 0 and isFreeOfDisturb=0")
    fun getUnreadCountByParentSetType(parentSetType: Int): Int

    /**
     * Sessions already at the requested value are not counted, so the result shows how many
     * actually changed.
     */
    @Query("update sessions set isTop=:top where sessionId in (:sessionIds) and isTop !=:top")
    fun updateTop(sessionIds: List<String>, top: Int): Int

    @Query("update sessions set isFreeOfDisturb=:isNoDisturb  where sessionId=:sessionId and isFreeOfDisturb != :isNoDisturb")
    fun updateFreeOfDisturb(sessionId: String, isNoDisturb: Int): Int

    /**
     * Overwrites all four fields together, so a null argument clears the stored value.
     */
    @Query("update sessions set name=:name, avatar=:avatar, version=:version, ext=:ext where sessionId=:sessionId")
    fun updateSessionInfo(
            sessionId: String,
            name: String?,
            avatar: String?,
            version: Long,
            ext: String?
    ): Int

    /**
     * Touches only lastMsgId and lastContent; lastMsgTimestamp, which orders the lists, is not
     * changed here.
     */
    @Query("update sessions set lastMsgId =:msgId, lastContent=:msgContent where sessionId=:sessionId")
    fun updateLastMessage(
            sessionId: String, msgId: String?,
            msgContent: String?
    ): Int

    /**
     * Ids with no row, or with a deleted one, are absent from the result.
     */
    @Query("select sessionId, parentSetType from sessions where sessionId in (:sessionIds) and isDelete = 0")
    fun getSessionSummaries(sessionIds: List<String>): List<ParentSetTypeTuple>?

    @Query("update sessions set unreadCount = 0 where sessionId in(:sessionIds) and unreadCount != 0")
    fun clearUnreadCount(vararg sessionIds: String): Int

    /**
     * Applies to every session whose last message holds msgSendStatus, matching
     * MessageDao.replaceMsgSendState on the sessions side.
     */
    @Query("update sessions set lastMsgSendState=:targetMsgSendStatus where lastMsgSendState=:msgSendStatus")
    fun replaceLastMsgSendState(targetMsgSendStatus: Int, msgSendStatus: Int): Int
}
