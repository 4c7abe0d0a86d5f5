/*
 * Message persistence queries keyed mostly by session and user. They cover latest-message lookup,
 * updates to time, content and status, counts, and lookups by uuid or message id.
 */
package app.store.dao

import com.velvatra.hermes.db.entity.HMessageEntity

interface MessageDao : BaseDao<HMessageEntity> {

    /**
     * sessionId is nullable here and in updateStatus, unlike the time and content updates, which
     * require it.
     */
    fun findLastMessage(sessionId: String?, userId : String):HMessageEntity?


    fun findBySessionAndUser(sessionId: String?,userId: String) :HMessageEntity?

    //修改时间
    fun updateTime(sessionId: String, time: Long)

    fun updateTimeForUser(sessionId: String, userId: String, time: Long)

    //修改内容
    fun updateContent(sessionId: String,userId: String,content:String?): Int



    fun updateStatus(sessionId: String?, userId: String, status: Int): Int


    fun findByUuid(uuid:String):HMessageEntity?

    fun count():Int

    fun countByRange(from:Int,to:Int):Int

    fun findByMessageId(messageId:String): HMessageEntity?

    fun countByStatus(sessionId: String,accId: String, status: Int): Int

}
