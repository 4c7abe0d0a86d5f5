/*
 * Wraps a stored HMessageEntity in the IMessage interface, so code written against IMessage can
 * read and change a persisted chat message. Most getters read fields of the wrapped entity, and
 * most setters write straight back into that same entity object. Content and attachment are
 * cached: the constructor fills them once, and setContent and setAttachment keep the cache and the
 * entity in step. Direction is worked out lazily by comparing the sender with the current user's
 * account, then cached. Several status getters build on that direction together with readState and
 * msgSendState.
 */
package com.velvatra.hermes.adapter.entity

import account.UserManager

import app.util.GsonHelper
import app.util.JSONHelper

import app.log2.HermesLogger

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.channel.repository.model.HmSessionInfoExt
import com.velvatra.hermes.comm.consts.HMessageType
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.hermes.db.entity.HMessageSetting
import com.velvatra.imservice.IMessage
import com.velvatra.imservice.attchment.MsgAttachment
import com.velvatra.imservice.constant.AttachStatusEnum
import com.velvatra.imservice.constant.MsgDirectionEnum
import com.velvatra.imservice.constant.MsgStatusEnum
import com.velvatra.imservice.constant.MsgTypeEnum
import com.velvatra.imservice.constant.SessionTypeEnum
import com.velvatra.imservice.model.AntiSpamOption
import com.velvatra.imservice.model.CustomMessageConfig

import im.attachment.MsgAttachmentFactory

import org.json.JSONObject

/**
 * Passing initContent = false skips parsing, so content and attachment stay null until setContent
 * or setAttachment is called.
 */
class HMMessage(val message: HMessageEntity, initContent: Boolean = true) : IMessage {
    /**
     * Null until getDirect first computes it or setDirect assigns it; after that it is never
     * recomputed.
     */
    private var direct: MsgDirectionEnum? = null
    private var attachment: MsgAttachment? = null
    private var content: String? =null
    /**
     * Kept only in memory on this wrapper and never copied into the entity.
     */
    private var tag:Any?=null

    init {
        AppMethodBeat.i(8940)
        if(initContent){
            initContentAndAttachment()
        }
        AppMethodBeat.o(8940)
    }

    private fun initContentAndAttachment(){
        AppMethodBeat.i(8904)
        // type 0 stores its text as {"msg": ...}
        if (message.type != HMessageType.TEXT) {
            // Non-text types keep the raw stored content, and the factory builds the attachment
            // from the entity.
            attachment = MsgAttachmentFactory.instance.createAttachment(message)
            content = message.content
        } else {
            try {
                // For example, stored content {"msg":"hi"} caches hi; if the msg key is missing,
                // optString yields an empty string rather than throwing.
                content = JSONObject(message.content).optString("msg")
            } catch (e: Exception) {
                HermesLogger.error(
                    "HMMessage",
                    "HMMessage id=" + message.msgId + " content=" + message.content + " e=" + e.message
                )
                // If the stored text is not a JSON object, the raw string is cached instead, so
                // construction does not fail.
                content = message.content
            }
        }
        AppMethodBeat.o(8904)
    }

    override fun getAttachStatus(): AttachStatusEnum {
        AppMethodBeat.i(8921)
        // Converted from the stored int on every call; nothing is cached.
        var status = AttachStatusEnum.statusOfValue(message.attachTransferStatus)
        AppMethodBeat.o(8921)
        return status
    }

    override fun getAttachment(): MsgAttachment? {
        return attachment
    }

    /**
     * Builds a new config on every call. Without a stored setting the three flags keep their
     * CustomMessageConfig defaults, and push and push-nick are forced off either way.
     */
    override fun getConfig(): CustomMessageConfig {
        AppMethodBeat.i(8923)
        val config = CustomMessageConfig()
        if (message.msgSetting != null) {
            config.enableRoaming = message.msgSetting!!.syncEnabled
            config.enableUnreadCount = message.msgSetting!!.shouldBeCounted
            config.enablePersist = message.msgSetting!!.persistEnable
        }
        config.enablePush = false
        config.enablePushNick = false
        AppMethodBeat.o(8923)
        return config
    }

    override fun getContent(): String? {
        return content
    }


    /**
     * Returns the same clientMsgId that getUuid returns.
     */
    override fun getDbMsgId(): String {
        AppMethodBeat.i(8930)
        var msgId = getUuid()
        AppMethodBeat.o(8930)
        return msgId
    }

    override fun getDirect(): MsgDirectionEnum? {
        AppMethodBeat.i(8915)
        // Computed once, so a later change to fromAccId or to the logged-in account does not flip
        // the cached direction.
        if (direct == null) {
            direct =
                if (UserManager.instance.accId == message.fromAccId) MsgDirectionEnum.Out else MsgDirectionEnum.In
        }
        AppMethodBeat.o(8915)
        return direct
    }

    override fun getFromAccount(): String? {
        AppMethodBeat.i(8919)
        val fromAccount = message.fromAccId
        AppMethodBeat.o(8919)
        return fromAccount
    }
    @Deprecated("用session的")
    override fun getFromNick(): String? {
        AppMethodBeat.i(8909)
        // Parses hmSI afresh on every call through getHmSessionInfo.
        var hmSI = getHmSessionInfo()
        val sessionInfo = hmSI?.fromName
        AppMethodBeat.o(8909)
        return sessionInfo
    }

    internal fun getHmSessionInfo():HmSessionInfoExt?{
        AppMethodBeat.i(8910)
        // Deserializes the entity's hmSI JSON into a new object on each call.
        val sessionInfo = GsonHelper.fromJson(message.hmSI, HmSessionInfoExt::class.java)
        AppMethodBeat.o(8910)
        return sessionInfo
    }

    internal fun getMessage(): HMessageEntity {
        return message
    }

    /**
     * Backed by the entity's msgExtStatus field, which setMsgAttachState also writes.
     */
    override fun getMsgAttachState(): Int {
        AppMethodBeat.i(8936)
        var msgAttachState = message.msgExtStatus
        AppMethodBeat.o(8936)
        return msgAttachState
    }

    override fun getMsgReadState(): Int {
        AppMethodBeat.i(8931)
        val readState = message.readState
        AppMethodBeat.o(8931)
        return readState
    }

    override fun getMsgSendState(): Int {
        AppMethodBeat.i(8934)
        val msgSendState = message.msgSendState
        AppMethodBeat.o(8934)
        return msgSendState
    }

    override fun getMsgType(): MsgTypeEnum {
        AppMethodBeat.i(8911)
        val msgType = MsgTypeEnum.msgTypeOfValue(message.type)
        AppMethodBeat.o(8911)
        return msgType
    }

    override fun getRemoteExtension(): Map<String,Any>? {
        AppMethodBeat.i(8925)
        // Parses the ext string on every call; setRemoteExtension writes ext with GsonHelper, so
        // the two helpers must agree on the JSON shape.
        val remoteExtension = JSONHelper.toMap(message.ext) as Map<String, Any>?
        AppMethodBeat.o(8925)
        return remoteExtension
    }

    override fun getSessionId(): String {
        AppMethodBeat.i(8907)
        var sessionId = message.sessionId
        // Maps a null stored session id to an empty string, so the non-null return type holds.
        if (sessionId == null) sessionId = ""
        AppMethodBeat.o(8907)
        return sessionId
    }

    override fun getSessionType(): SessionTypeEnum {
        AppMethodBeat.i(8908)
        val sessionType = SessionTypeEnum.typeOfValue(message.sessionType)
        AppMethodBeat.o(8908)
        return sessionType
    }

    /**
     * readState 1 wins in both directions and gives read. Otherwise outgoing messages map
     * msgSendState through statusOfValue, and incoming ones always report success. Example:
     * outgoing, readState 0, msgSendState 1 (what setStatus writes for fail) gives
     * statusOfValue(1).
     */
    override fun getStatus(): MsgStatusEnum {
        AppMethodBeat.i(8912)
        val status: MsgStatusEnum
        if (getDirect() == MsgDirectionEnum.Out) {
            status = if (message.readState == 1) {
                MsgStatusEnum.read
            } else MsgStatusEnum.statusOfValue(message.msgSendState)
        } else {
            status =
                if (message.readState == 1) MsgStatusEnum.read else MsgStatusEnum.success
        }
        AppMethodBeat.o(8912)
        return status
    }

    override fun getTag(): Any? {
        return tag
    }

    override fun getTime(): Long {
        AppMethodBeat.i(8917)
        val time = message.sendTime
        AppMethodBeat.o(8917)
        return time
    }

    override fun getUuid(): String {
        AppMethodBeat.i(8905)
        val uuid = message.clientMsgId
        AppMethodBeat.o(8905)
        return uuid
    }

    /**
     * Only outgoing messages count. An incoming message with readState 1 gives false here, yet
     * true from msgHasRead.
     */
    override fun isRemoteRead(): Boolean {
        AppMethodBeat.i(8927)
        val remoteRead = getDirect() == MsgDirectionEnum.Out && message.readState == 1
        AppMethodBeat.o(8927)
        return remoteRead
    }

    override fun isTheSame(message: IMessage?): Boolean {
        AppMethodBeat.i(8906)
        // Here message is the parameter and shadows the wrapped entity. Only clientMsgIds are
        // compared, so a null argument gives false because uuid is non-null.
        val theSame = uuid == message?.uuid
        AppMethodBeat.o(8906)
        return theSame
    }

    fun msgHasRead():Boolean{
        AppMethodBeat.i(8933)
        val hasRead = message.readState==1
        AppMethodBeat.o(8933)
        return hasRead
    }

    override fun setAttachStatus(status: AttachStatusEnum?) {
        AppMethodBeat.i(8922)
        // A null status is stored as AttachStatusEnum.def.
        message.attachTransferStatus = (status?:AttachStatusEnum.def).value
        AppMethodBeat.o(8922)
    }

    override fun setAttachment(att: MsgAttachment?) {
        AppMethodBeat.i(8920)
        attachment = att
        // The attachment's toJson(false) output becomes both the cached and the stored content; a
        // null attachment sets both to an empty string.
        content = att?.toJson(false) ?: ""
        message.content = content
        AppMethodBeat.o(8920)
    }

    override fun setConfig(config: CustomMessageConfig?) {
        AppMethodBeat.i(8924)
        // Always replaces the stored setting, and a null config stores a default HMessageSetting
        // rather than clearing it. Push flags are not saved, which matches getConfig forcing them
        // off.
        val setting = HMessageSetting()
        if (config != null) {
            setting.syncEnabled = config.enableRoaming
            setting.shouldBeCounted = config.enableUnreadCount
            setting.persistEnable = config.enablePersist
        }
        message.msgSetting = setting
        AppMethodBeat.o(8924)
    }

    override fun setContent(cnt: String?) {
        AppMethodBeat.i(8916)
        var content = cnt
        // For type 0, the text is wrapped as {"msg": cnt}. The entity receives the wrapped JSON,
        // while the cached content keeps the bare text.
        if (message.type == HMessageType.TEXT) {
            // With a null cnt, org.json's put drops the key, so the entity stores an empty JSON
            // object.
            content = JSONObject().put("msg", content).toString()
        }
        this.content = cnt
        message.content = content
        AppMethodBeat.o(8916)
    }
    @Deprecated("")
    override fun setDirect(direct: MsgDirectionEnum) {
        AppMethodBeat.i(8914)
        // Only the cached value changes, not the entity, so a new wrapper over the same entity
        // works out the direction again. This affects getStatus and isRemoteRead.
        this.direct = direct
        AppMethodBeat.o(8914)
    }

    override fun setFromAccount(account: String?) {
        AppMethodBeat.i(8918)
        message.fromAccId = account
        AppMethodBeat.o(8918)
    }

    override fun setLocalExtension(localExtension: Map<String, Any>?) {

    }

    override fun setMsgAttachState(status: Int) {
        AppMethodBeat.i(8938)
        message.msgExtStatus = status
        AppMethodBeat.o(8938)
    }

    override fun setMsgReadState(state: Int) {
        AppMethodBeat.i(8932)
        // readState 1 is the value that getStatus, isRemoteRead and msgHasRead treat as read.
        message.readState = state
        AppMethodBeat.o(8932)
    }

    override fun setMsgSendState(state: Int) {
        AppMethodBeat.i(8935)
        message.msgSendState = state
        AppMethodBeat.o(8935)
    }

    override fun setNIMAntiSpamOption(option: AntiSpamOption?) {

    }

    override fun setRemoteExtension(remoteExtension: Map<String, Any>?) {
        AppMethodBeat.i(8926)
        message.ext = GsonHelper.toJson(remoteExtension)
        AppMethodBeat.o(8926)
    }

    override fun setStatus(status: MsgStatusEnum) {
        AppMethodBeat.i(8913)
        // Statuses write to two separate fields: sending, fail and success set msgSendState to 0,
        // 1 and 2, while read and unread set readState to 1 and 0. Any other value changes
        // nothing, and setting a send state leaves readState untouched, so a read message still
        // reports read.
        when (status) {
            MsgStatusEnum.sending -> setMsgSendState(0)
            MsgStatusEnum.fail -> setMsgSendState(1)
            MsgStatusEnum.success -> setMsgSendState(2)
            MsgStatusEnum.read -> setMsgReadState(1)
            MsgStatusEnum.unread -> setMsgReadState(0)
            else -> {}
        }
        AppMethodBeat.o(8913)
    }

    override fun setTag(tag: Any?) {
        this.tag = tag
    }

    override fun getLocalExtension(): Map<String, Any>? {
        return null
    }

    override fun getPushPayload(): Map<String, Any>? {
        return null
    }

    override fun getYxMessageId(): String? {
        return null
    }
}
