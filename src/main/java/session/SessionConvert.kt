/*
 * Converts chat sessions and messages between server sync models, database entities and adapter
 * wrappers. Server messages become HMessageEntity, and server increments or single messages become
 * HSessionEntity. Both session builders end by calling updateMsgInfo, which copies the
 * last-message fields and derives the session name and avatar from the message's hmSI JSON or its
 * group ext. Display text for last messages comes from the HermesSdk listener, so it is null
 * whenever no listener is set.
 */
package session

import android.text.TextUtils
import app.session.isSelfMsg
import app.sdk2.HermesSdk
import app.util.GsonHelper
import app.util.JSONHelper
import app.util.MsgIdGenerator
import com.google.gson.Gson
import com.velvatra.hermes.adapter.entity.HMMessage
import com.velvatra.hermes.adapter.entity.HMSession
import com.velvatra.hermes.channel.repository.model.HmSessionInfoExt
import com.velvatra.hermes.channel.repository.model.MessageInstant
import com.velvatra.hermes.channel.repository.model.MessageSetting
import com.velvatra.hermes.channel.repository.model.SessionIncr
import com.velvatra.hermes.channel.repository.model.SessionInfo
import com.velvatra.hermes.channel.repository.model.SessionVersionInfo
import com.velvatra.hermes.channel.repository.model.TimeRange
import com.velvatra.hermes.db.entity.HBookmarkEntity
import com.velvatra.hermes.comm.consts.SessionType
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.hermes.db.entity.HMessageSetting
import com.velvatra.hermes.db.entity.HSessionBaseInfo
import com.velvatra.hermes.db.entity.HSessionEntity
import im.session.SessionCenter
import org.json.JSONObject
import app.util4.CollectionUtils
import account.UserManager
import app.log2.HermesLogger

internal fun MessageInstant.convertHMessageEntity(sessionId: String, sessionType: Int): HMessageEntity {
    // A null or empty clientMsgId is replaced by a generated id. After the copy,
    // sessionParentSetType is read from the "sessionType" key of the ext map, falling back to 0
    // when the map or the value is null.
    val msg = HMessageEntity(if (clientMsgId.isNullOrEmpty()) MsgIdGenerator.generate() else clientMsgId).apply {
        serverMsgId = this@convertHMessageEntity.serverMsgId
        this.sessionId = sessionId
        fromAccId = this@convertHMessageEntity.fromAccId
        type = this@convertHMessageEntity.type
        ext = this@convertHMessageEntity.ext
        content = this@convertHMessageEntity.content
        sendTime = this@convertHMessageEntity.sendTime
        msgExtStatus = this@convertHMessageEntity.msgExtStatus
        readState = this@convertHMessageEntity.readState
        this.sessionType = sessionType
        hmSI = this@convertHMessageEntity.hmSI
        channelType = this@convertHMessageEntity.source
        msgSetting = this@convertHMessageEntity.msgSetting.toHMessageSetting()
    }
    //最近联系人的分组类型
    msg.sessionParentSetType = JSONHelper.stringToMap(ext)?.let { CollectionUtils.getInt(it, "sessionType") } ?: 0

    return msg
}

private fun MessageSetting.toHMessageSetting(): HMessageSetting = HMessageSetting().apply {
    syncEnabled = this@toHMessageSetting.syncEnabled
    shouldBeCounted = this@toHMessageSetting.shouldBeCounted
    persistEnable = this@toHMessageSetting.persistEnable
}

fun SessionIncr.convertSessionEntity(lastMessage: HMessageEntity?): HSessionEntity? {
    val sessionId = this.sessionId
    // A session without an id cannot be built, so null is returned instead.
    if (sessionId.isNullOrEmpty()) {
        return null
    }

    return HSessionEntity(sessionId).apply {
        this.anotherUid = this@convertSessionEntity.anotherUid
        this.sessionType = this@convertSessionEntity.imSessionType
        this.top = this@convertSessionEntity.isTop
        this.noDisturb = this@convertSessionEntity.isNoDisturb
        this.parentSetType = this@convertSessionEntity.parentType
        // Without a last message, syncTime is 0.
        this.syncTime = lastMessage?.sendTime ?: 0
        this.unreadCount = this@convertSessionEntity.unreadCount
        this.lastMsgSyncFinish = this@convertSessionEntity.isEnd

        this.isDelete = 0
        this.sessionType = this@convertSessionEntity.imSessionType
        this.teamAtMsg = this@convertSessionEntity.teamAtMsg?.let { GsonHelper.toJson(it) }

        // When lastMessage is non-null, updateMsgInfo also overwrites parentSetType and
        // sessionType with the message's values. It runs before the server's imSessionInfo is
        // applied, so info sent with the increment replaces whatever was derived from the message.
        updateMsgInfo(lastMessage)

        this@convertSessionEntity.imSessionInfo?.also {
            this.imSessionInfo = it.convertSessionInfo()
        }

        this.draft = null
    }
}

fun SessionInfo.convertSessionInfo(): HSessionBaseInfo = HSessionBaseInfo().apply {
    this.name = this@convertSessionInfo.name
    this.avatar = this@convertSessionInfo.avatar
    this.version = this@convertSessionInfo.version
}

fun HBookmarkEntity.convertTimeRange(): TimeRange = TimeRange(this.beginSyncTime, this.endSyncTime)

/**
 * Passing Any::class.java leaves extInfo untouched, and null stores the raw ext string. Any other
 * class makes Gson parse ext into that type; if parsing throws, extInfo keeps its previous value.
 */
fun <T> HMSession.formatExtInfo(c: Class<T>?) {
    if (c == Any::class.java) {
        return
    }
    if (c == null) {
        this.extInfo = this.session.imSessionInfo.ext
    } else {
        try {
            this.extInfo = Gson().fromJson(this.session.imSessionInfo.ext, c)
        } catch (e: Exception) {
            // ext解析失败时保持原值
        }
    }
}

fun HSessionEntity.getLastMsgContent(lastMessage: HMessageEntity?): String? {
    // The elvis after let also catches a null text from the listener, so a message with no
    // displayable text falls through to the no-last-message text built from setType and
    // lastContent.
    return lastMessage?.let {
        HermesSdk.instance.listener?.getMsgContent(HMMessage(it)) ?: null
    } ?: run {
        HermesSdk.instance.listener?.getNoLastMsgContent(this.setType, lastContent)
    }
}

/**
 * True for null info, or when either the avatar or the name is null or empty.
 */
fun HSessionBaseInfo?.isEmptyInfo(): Boolean = this == null || TextUtils.isEmpty(this.avatar) || TextUtils.isEmpty(this.name)

fun List<HMessageEntity>.toHMMessage(): List<HMMessage> {
    val size = this.size
    val ret = ArrayList<HMMessage>(size)
    for (i: Int in 0 until size) {
        ret.add(HMMessage(this[i]))
    }
    return ret
}

fun List<HSessionEntity>.toHMSession(): List<HMSession> {
    val size = this.size
    val ret = ArrayList<HMSession>(size)
    for (i: Int in 0 until size) {
        ret.add(HMSession(this[i]))
    }
    return ret
}

/**
 * Groups take the team avatar and name. For other types, isVersion false picks the from fields and
 * true picks the to fields; updateMsgInfo passes isSelfMsg here. The version is set to siv (0 if
 * null) only when isVersion is false, and otherwise keeps its default.
 */
fun HmSessionInfoExt.toSessionBaseInfo(imSessionType: Int, isVersion: Boolean): HSessionBaseInfo {
    return HSessionBaseInfo().apply {
        when (imSessionType) {
            SessionType.GROUP -> {
                this.avatar = this@toSessionBaseInfo.teamAvatar
                this.name = this@toSessionBaseInfo.teamName
            }
            else -> {
                this.avatar = if (!isVersion) this@toSessionBaseInfo.fromAvatar else this@toSessionBaseInfo.toAvatar
                this.name = if (!isVersion) this@toSessionBaseInfo.fromName else this@toSessionBaseInfo.toName
            }
        }
        this.version = if (!isVersion) this@toSessionBaseInfo.siv ?: 0 else this.version
    }
}

fun SessionVersionInfo.toSessionBaseInfo(): HSessionBaseInfo {
    val s = this
    return HSessionBaseInfo().apply {
        this.avatar = s.avatar
        this.name = s.name
        this.version = s.version
        this.ext = s.ext
    }
}

/**
 * Returns null when ext does not parse to a JSON object. Groups read teamAvatar, teamName and
 * teamVersion. Other sessions read avatar and name, or avatarTo and nameTo for the user's own
 * messages, and leave version unset. optString yields an empty string for a missing key.
 */
fun HMessageEntity.toSessionBaseInfo(): HSessionBaseInfo? {
    val m = this
    GsonHelper.stringToJSONObject(ext)?.let {
        return HSessionBaseInfo().apply {
            when (m.sessionType) {
                SessionType.GROUP -> {
                    this.avatar = it.optString("teamAvatar")
                    this.name = it.optString("teamName")
                    this.version = it.optLong("teamVersion")
                }
                else -> {
                    val isSelf = m.isSelfMsg()
                    this.avatar = it.optString(if (!isSelf) "avatar" else "avatarTo")
                    this.name = it.optString(if (!isSelf) "name" else "nameTo")
                }
            }
        }
    }
    return null
}

fun HMessageEntity.toSessionEntity(): HSessionEntity? {
    val sessionId = this.sessionId
    // Returns null for a message without a session id.
    if (sessionId.isNullOrEmpty()) {
        return null
    }

    val msg = this
    return HSessionEntity(sessionId).apply {
        this.sessionType = msg.sessionType
        this.top = false
        // No-disturb is looked up in the session centre of the current account, using the
        // message's session id.
        this.noDisturb = SessionCenter.getInstance(UserManager.instance.accId).noDisturbManager.isNoDisturb(msg.sessionId)
        this.parentSetType = msg.sessionParentSetType
        this.syncTime = msg.sendTime
        this.unreadCount = 0
        this.lastMsgSyncFinish = true

        this.isDelete = 0
        this.draft = null
        this.teamAtMsg = null

        updateMsgInfo(msg)
    }
}

/**
 * Copies the last-message fields onto the session and refreshes imSessionInfo from the message.
 * Always returns true.
 */
fun HSessionEntity.updateMsgInfo(lastMessage: HMessageEntity?): Boolean {
    this.lastMessage = lastMessage
    if (lastMessage != null) {
        this.lastContent = HermesSdk.instance.listener?.getMsgContent(HMMessage(lastMessage))
        this.lastMsgTime = lastMessage.sendTime
        this.lastMsgType = lastMessage.type
        this.lastMsgSendState = lastMessage.msgSendState
        this.parentSetType = lastMessage.sessionParentSetType
        this.sessionType = lastMessage.sessionType
        this.lastMsgId = lastMessage.msgId

        // The info held before this update is kept for the version comparison at the end.
        val lastInfo = this.imSessionInfo

        try {
            // A null parse result leaves imSessionInfo as it was. Any exception is logged, and
            // fields already assigned above stay set.
            val lastInfoExt = GsonHelper.fromJson(lastMessage.hmSI, HmSessionInfoExt::class.java)
            if (lastInfoExt != null) {
                val lastInfoBase = lastInfoExt.toSessionBaseInfo(lastMessage.sessionType, lastMessage.isSelfMsg())

                this.imSessionInfo = lastInfoBase
                // Group info from hmSI that lacks an avatar or name falls back to the team fields
                // in ext. If ext fails to parse, the error is reported and the hmSI values are
                // kept.
                if (lastMessage.sessionType == SessionType.GROUP && (this.imSessionInfo.avatar.isNullOrEmpty()
                                || this.imSessionInfo.name.isNullOrEmpty())
                ) {
                    try {
                        lastMessage.ext?.let {
                            val json = JSONObject(lastMessage.ext)
                            this.imSessionInfo.avatar = json.optString("teamAvatar")
                            this.imSessionInfo.name = json.optString("teamName")
                            this.imSessionInfo.version = json.optLong("teamVersion")
                        }
                    } catch (e: Exception) {
                        HermesLogger.reportEvent("updateMsgInfo", "updateMsgInfo", "group info error = ${e.message}", "ext=${lastMessage.ext}")
                    }
                }
            }
        } catch (e: Exception) {
            HermesLogger.error("Convert", "HSessionEntity updateMsgInfo, err:$e")
        }

        //用最新的，覆盖非最新的
        if (lastInfo.version > 0 && this.imSessionInfo.version <= lastInfo.version) {
            // This line is reached when the stored version is positive and the derived one is not
            // newer. For example, a stored version of 5 against a derived 5 or 3 restores the
            // stored info, while a derived 6 is kept. A stored version of 0 never overrides.
            this.imSessionInfo = lastInfo
        }

    } else {
        // With no last message, the listener's placeholder text is used; time and type are reset
        // to 0, and send state is set to 1.
        this.lastContent = HermesSdk.instance.listener?.getNoLastMsgContent(this.parentSetType)
        this.lastMsgTime = 0
        this.lastMsgType = 0
        this.lastMsgSendState = 1
    }

    return true
}

/**
 * Copies only the last-message fields to the parent, leaving its session info, unread count and
 * sync fields unchanged. Always returns true.
 */
fun HSessionEntity.updateParentSession(parentSessionEntity: HSessionEntity): Boolean {
    parentSessionEntity.lastMessage = this.lastMessage
    parentSessionEntity.lastContent = this.lastContent
    parentSessionEntity.lastMsgTime = this.lastMsgTime
    parentSessionEntity.lastMsgType = this.lastMsgType
    parentSessionEntity.lastMsgSendState = this.lastMsgSendState

    return true
}
