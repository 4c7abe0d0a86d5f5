/*
 * Builds outgoing text messages as HMMessage instances around a new HMessageEntity.
 * createTextMessage stores the content as JSON under the key msg and leaves the common fields to
 * buildEntity. buildEntity also writes sender, receiver and team display data into hmSI.
 */
package app.chat.session

import account.UserManager
import app.util.GsonHelper
import app.util.MsgIdGenerator
import com.velvatra.hermes.adapter.entity.HMMessage
import com.velvatra.hermes.channel.repository.model.HmSessionInfoExt
import com.velvatra.hermes.comm.consts.SessionType
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.hermes.db.entity.HMessageSetting
import com.velvatra.imservice.IMessage
import com.velvatra.imservice.model.SessionInfo
import im.clientid.TimeSync
import im.session.SessionCenter
import org.json.JSONObject

object MessageFactory {

    fun createTextMessage(
        toSessionInfo: SessionInfo,
        content: String,
        sessionType: Int
    ): IMessage {
        val entity = buildEntity(toSessionInfo, sessionType)
        entity.type = 0
        val json = JSONObject()
        // putOpt skips null values, but content cannot be null here, so the JSON always holds the
        // msg key.
        json.putOpt("msg", content)
        entity.content = json.toString()
        return HMMessage(entity)
    }


    /**
     * Each call makes a fresh id from MsgIdGenerator and stamps the synced current time; send and
     * read states start at 0.
     */
    private fun buildEntity(session: SessionInfo, sessionType: Int): HMessageEntity {
        val entity = HMessageEntity(MsgIdGenerator.generate())
        entity.sessionId = session.sessionId
        entity.fromAccId = UserManager.instance.accId
        entity.sessionType = sessionType
        entity.sendTime = TimeSync.instance.currentTime
        entity.channelType = 1
        entity.msgSendState = 0
        entity.readState = 0

        entity.msgSetting = HMessageSetting()

        val sessionInfoExt = HmSessionInfoExt()
        val info = SessionCenter.getInstance(UserManager.instance.accId).groupManager.cachedSessionInfo
        // When isSendMsg is true, the cached own info is the sender and the target session is the
        // receiver. Otherwise the two are swapped, and the version is taken from the session only
        // for P2P.
        if (session.isSendMsg) {
            sessionInfoExt.siv = info?.version ?: 0
            sessionInfoExt.fromAvatar = info?.avatar
            sessionInfoExt.fromName = info?.name
            sessionInfoExt.toAvatar = session.avatar
            sessionInfoExt.toName = session.name
        } else {
            // p2p session
            if (sessionType == SessionType.P2P) {
                sessionInfoExt.siv = session.version
            }
            sessionInfoExt.fromAvatar = session.avatar
            sessionInfoExt.fromName = session.name
            sessionInfoExt.toAvatar = info?.avatar
            sessionInfoExt.toName = info?.name
        }
        // team session
        if (sessionType == SessionType.GROUP) {
            sessionInfoExt.teamName = session.name
            sessionInfoExt.teamAvatar = session.avatar
            sessionInfoExt.teamVersion = session.version
        }
        // When no cached info is available, its fields stay null, and siv is 0 in the send branch.
        entity.hmSI = GsonHelper.toJson(sessionInfoExt)
        return entity
    }

}
