/*
 * Wraps one stored session entity as a RecentContact for the messaging layer. At construction the
 * entity's last message is wrapped once as an HMMessage, and its sender and a display text are
 * captured. Later reads of those values come from that captured state rather than from the entity.
 * Most other getters read the entity directly, and most methods wrap their work in matching
 * AppMethodBeat.i/AppMethodBeat.o calls. Setters write either to the entity (unread count, top
 * flag, send state) or to the cached HMMessage (extension, status). Equality and hashing both use
 * the session id, so they stay consistent.
 */
package com.velvatra.hermes.adapter.entity

import app.sdk2.HermesSdk
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.hermes.comm.consts.SessionSetType
import com.velvatra.hermes.db.entity.HSessionEntity
import com.velvatra.imservice.IMessage
import com.velvatra.imservice.attchment.MsgAttachment
import com.velvatra.imservice.constant.MsgStatusEnum
import com.velvatra.imservice.constant.MsgTypeEnum
import com.velvatra.imservice.constant.SessionTypeEnum
import com.velvatra.imservice.model.ContactUser
import com.velvatra.imservice.sdk.RecentContact

/**
 * The constructor is internal, so only code in this module can wrap an entity. The entity is held
 * by reference, so setters here change the same object other holders of session see.
 */
class HMSession internal constructor(internal val session: HSessionEntity) : RecentContact {
    /**
     * Never read inside this class; only module code can assign it, and outside callers can only
     * read it.
     */
    var extInfo: Any? = null
        internal set
    /**
     * Captured once in init from the last message. A null sender, or no last message, later shows
     * as "" through getFromAccount.
     */
    private var fromAccountValue: String? = null
    private var lastContent: String? = null
    /**
     * Must stay declared above the init block. Kotlin runs initializers in textual order, so init
     * reading lastMsg before this delegate exists would fail. The wrapper is built once, so later
     * changes to session.lastMessage are not picked up.
     */
    private val lastMsg: HMMessage? by lazy {
        AppMethodBeat.i(8964);
        AppMethodBeat.i(8965);
        val lastMessage = session.lastMessage;
        val hmMessage = if (lastMessage != null) HMMessage(lastMessage) else null;
        AppMethodBeat.o(8965);
        AppMethodBeat.o(8964);
        hmMessage
    }
    /**
     * Runs after lastMsg is declared, so the first read here builds and caches the HMMessage used
     * by every later getter.
     */
    init {
        AppMethodBeat.i(9020);
        val msg = lastMsg;
        if (msg != null) {
            fromAccountValue = msg.fromAccount;
        }
        val storedContent = session.lastContent;
        // Without stored content, derive it from the last message, else from the session's set type
        lastContent = if(storedContent.isNullOrEmpty()){
            val msg = lastMsg;
            if(msg != null){
                // With a last message, getMsgContent is tried first; if it returns null,
                // getNoLastMsgContent is asked instead. At this point session.lastContent is null
                // or "". With no listener set, both calls give null, and getContent then returns
                // "".
                HermesSdk.listener?.getMsgContent(msg) ?: HermesSdk.listener?.getNoLastMsgContent(session.setType, session.lastContent)
            }else{
                HermesSdk.listener?.getNoLastMsgContent(session.setType, session.lastContent)
            }
        }else{
            // Non-empty stored content is kept as-is and the listener is never consulted.
            session.lastContent
        }
        AppMethodBeat.o(9020);
    }

    /**
     * Changes only the in-memory entity; nothing here saves it.
     */
    override fun clearUnreadCount() {
        AppMethodBeat.i(9013);
        session.unreadCount = 0;
        AppMethodBeat.o(9013);
    }

    /**
     * Two wrappers count as equal when their session ids match, even if they wrap different entity
     * objects. Any non-HMSession, including null, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(9018);
        if (other !is HMSession) {
            AppMethodBeat.o(9018);
            return false;
        }
        val sameContact = contactId == other.contactId;
        AppMethodBeat.o(9018);
        return sameContact;
    }

    override fun getAnotherAvatar(): String {
        AppMethodBeat.i(9009);
        // A missing session info gives "" rather than null; getAnotherName and getFromNick do the
        // same with the name.
        val avatar = session.imSessionInfo?.avatar ?: "";
        AppMethodBeat.o(9009);
        return avatar;
    }
    override fun getAnotherName(): String {
        AppMethodBeat.i(9010);
        val name = session.imSessionInfo?.name ?: "";
        AppMethodBeat.o(9010);
        return name;
    }
    override fun getAttachment(): MsgAttachment? {
        AppMethodBeat.i(9000);
        val attachment = lastMsg?.attachment;
        AppMethodBeat.o(9000);
        return attachment;
    }
    override fun getContactId(): String {
        AppMethodBeat.i(8991);
        val sessionId = session.sessionId;
        AppMethodBeat.o(8991);
        return sessionId;
    }
    override fun getContactSetType(): Int {
        AppMethodBeat.i(9005);
        // Returns the parent set type; getSetType returns the session's own set type, which is a
        // different field.
        val parentSetType = session.parentSetType;
        AppMethodBeat.o(9005);
        return parentSetType;
    }
    override fun getContactType(): Int {
        AppMethodBeat.i(9006);
        val contactType: Int;
        // Example: when parentSetType equals SessionSetType.NORMAL the result is
        // RecentContact.Limits.minCount; any other value gives maxCount.
        contactType = if (session.parentSetType == SessionSetType.NORMAL) RecentContact.Limits.minCount else RecentContact.Limits.maxCount;
        AppMethodBeat.o(9006);
        return contactType;
    }
    /**
     * Frozen at construction; a null value reads as "" here, while lastContent() returns the null.
     */
    override fun getContent(): String = lastContent ?: "";
    override fun getExtension(): Map<String, Any>? {
        AppMethodBeat.i(9001);
        val extension = lastMsg?.remoteExtension;
        AppMethodBeat.o(9001);
        return extension;
    }
    override fun getFromAccount(): String = fromAccountValue ?: "";
    /**
     * Same value as getAnotherName, the session info's name, not the last message's sender.
     */
    override fun getFromNick(): String {
        AppMethodBeat.i(8992);
        val name = session.imSessionInfo?.name ?: "";
        AppMethodBeat.o(8992);
        return name;
    }
    override fun getLastMessage(): IMessage? {
        AppMethodBeat.i(9003);
        val lastMsg = this.lastMsg;
        AppMethodBeat.o(9003);
        return lastMsg;
    }
    override fun getMsgSendStatus(): Int {
        AppMethodBeat.i(9012);
        val lastMsgSendState = session.lastMsgSendState;
        AppMethodBeat.o(9012);
        return lastMsgSendState;
    }

    @Deprecated(message = "拆成两个")
    override fun getMsgStatus(): MsgStatusEnum {
        AppMethodBeat.i(8996);
        // With no last message, success is reported instead of null.
        val status = lastMsg?.status ?: MsgStatusEnum.success;
        AppMethodBeat.o(8996);
        return status;
    }
    override fun getMsgType(): MsgTypeEnum {
        AppMethodBeat.i(8995);
        // With no last message, undef is reported.
        val msgType = lastMsg?.msgType ?: MsgTypeEnum.undef;
        AppMethodBeat.o(8995);
        return msgType;
    }
    override fun getRecentMessageId(): String {
        AppMethodBeat.i(8994);
        // With no last message, the id is "".
        val uuid = lastMsg?.uuid ?: "";
        AppMethodBeat.o(8994);
        return uuid;
    }
    override fun getSessionType(): SessionTypeEnum {
        AppMethodBeat.i(8993);
        // The entity stores the session type as an Int; typeOfValue maps it to the enum on every
        // call.
        val ste = SessionTypeEnum.typeOfValue(session.sessionType);
        AppMethodBeat.o(8993);
        return ste;
    }
    override fun getSetType(): Int {
        AppMethodBeat.i(9007);
        val setType = session.setType;
        AppMethodBeat.o(9007);
        return setType;
    }
    override fun getTeamAtMsg(): String? {
        AppMethodBeat.i(9014);
        val teamAtMsg = session.teamAtMsg;
        AppMethodBeat.o(9014);
        return teamAtMsg;
    }
    override fun getTime(): Long {
        AppMethodBeat.i(8999);
        val lastMsgTime = session.lastMsgTime;
        AppMethodBeat.o(8999);
        return lastMsgTime;
    }
    override fun getUnreadCount(): Int {
        AppMethodBeat.i(8998);
        val unreadCount = session.unreadCount;
        AppMethodBeat.o(8998);
        return unreadCount;
    }

    override fun getUser(): ContactUser {
        AppMethodBeat.i(9004);
        // A new ContactUser is built on each call, so changing it does not touch the entity.
        val user = ContactUser();
        user.accId = session.sessionId;
        user.avatar = session.imSessionInfo.avatar;
        user.nickname = session.imSessionInfo.name;
        user.ext = session.imSessionInfo.ext;
        user.version = session.imSessionInfo.version;
        AppMethodBeat.o(9004);
        return user;
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(9019);
        // Uses the same key as equals, so two equal wrappers hash alike in sets and maps.
        val hashCode = contactId.hashCode();
        AppMethodBeat.o(9019);
        return hashCode;
    }

    override fun isNoDisturb(): Boolean {
        AppMethodBeat.i(9008);
        val noDisturb = session.isNoDisturb;
        AppMethodBeat.o(9008);
        return noDisturb;
    }
    override fun isTop(): Boolean {
        AppMethodBeat.i(9016);
        val top = session.isTop;
        AppMethodBeat.o(9016);
        return top;
    }

    override fun lastContent(): String? {
        return lastContent;
    }

    override fun msgHasRead(): Boolean {
        AppMethodBeat.i(9015);
        // With no last message, this reports false.
        val msgHasRead = lastMsg?.msgHasRead() ?: false;
        AppMethodBeat.o(9015);
        return msgHasRead;
    }

    /**
     * Writes to the cached HMMessage, not to the entity. With no last message the call does
     * nothing.
     */
    override fun setExtension(extension: Map<String, Any>?) {
        AppMethodBeat.i(9002);
        val lastMsg = this.lastMsg;
        if (lastMsg != null) {
            lastMsg.remoteExtension = extension
        }
        AppMethodBeat.o(9002);
    }

    override fun setIsTop(value: Boolean) {
        AppMethodBeat.i(9017);
        session.isTop = value;
        AppMethodBeat.o(9017);
    }

    override fun setMsgSendStatus(status: Int) {
        AppMethodBeat.i(9011);
        session.lastMsgSendState = status;
        AppMethodBeat.o(9011);
    }

    /**
     * Same rule as setExtension: the status goes to the cached HMMessage, and the call does
     * nothing with no last message.
     */
    override fun setMsgStatus(msgStatus: MsgStatusEnum) {
        AppMethodBeat.i(8997);
        val lastMsg = this.lastMsg;
        if (lastMsg != null) {
            lastMsg.status = msgStatus
        }
        AppMethodBeat.o(8997);
    }
}
