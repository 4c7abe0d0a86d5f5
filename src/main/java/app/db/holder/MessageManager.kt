/*
 * Keeps the local message store, the session handler and per-session listeners in step for sent,
 * received, read, status-changed and edited messages. Outgoing messages are saved, handed to the
 * session handler, then passed to ChannelManager; incoming ones go to the session handler and
 * group sync first and are persisted only when their flags allow. Database work for read marks,
 * status updates, refreshes and edits runs in coroutines launched on Threads scopes, so those
 * calls return before the work finishes. Listener lists are keyed by session id and read while
 * holding a lock on the map itself.
 */
package app.db.holder

import androidx.annotation.WorkerThread
import app.channel.ChannelManager
import app.im.session2.MessageListener
import app.im2.SendCallback
import app.log2.HermesLogger
import app.store.dao.MessageDao
import app.util.GsonHelper
import app.util.PerfMonitor
import account.UserManager
import com.velvatra.hermes.adapter.entity.HMMessage
import com.velvatra.hermes.adapter.message.MsgReceiverInterceptCode
import com.velvatra.hermes.channel.repository.model.HmSessionInfoExt
import com.velvatra.hermes.comm.consts.HMessageSendStatus
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.imservice.IMessage
import connstate.ChannelType
import im.control.IMManager
import im.message.MessageCenter
import kotlinx.coroutines.launch
import result.ResultCodes
import session.ConnectionAdapter
import session.toHMMessage
import threading.Threads

class MessageManager(private val connectionAdapter: ConnectionAdapter) {

    private val logTag = "HERMES_sdk_MessageManager"

    private val messageDao: MessageDao by lazy {
        IMManager.messageControl
    }

    /**
     * Taken from the connection adapter on first use.
     */
    private val sessionManager by lazy {
        connectionAdapter.sessionHandler
    }

    /**
     * Every read of these lists below locks this map, so listeners for one session are called one
     * after another while the lock is held.
     */
    private val sessionListeners =
        HashMap<String, MutableList<MessageListener>>()  // 按sessionId分组的消息监听

    private val adapterManager by lazy {
        DatabaseHolder(connectionAdapter)
    }

    fun updateSessionInfo(
        type: ChannelType,
        sessionId: String,
        sessionInfoExt: HmSessionInfoExt?,
        imSessionType: Int
    ) {
        connectionAdapter.store.groupManager.syncSessionInfo(
            type,
            sessionId,
            imSessionType,
            sessionInfoExt
        )
    }


    @WorkerThread
    private fun insertMessage(message: IMessage, time: Long? = 0): IMessage? {
        if (message.uuid.isNullOrEmpty()) {
            HermesLogger.reportEvent(
                logTag,
                "insert_msg_error",
                "消息uuid为空",
                "insertDB clientMsgId:${message.uuid} create error"
            )
            return null
        }
        // Elvis binds tighter than the comparison, so a null or non-positive time falls back to
        // the message's own time: null gives message.time, 1500 gives 1500.
        val sendTime = if (time ?: 0L > 0) time ?: 0L else message.time
        val entity = when (message) {
            is HMMessage -> {
                // The wrapped entity is changed in place, so the caller's HMMessage carries the
                // chosen send time after this call.
                message.message.sendTime = sendTime
                message.message
            }
            else -> {
                HermesLogger.reportEvent(
                    logTag,
                    "insert_msg_error",
                    "非db模型的消息",
                    "insertDB clientMsgId:${message.uuid} $message"
                )
                // Any other IMessage is copied into a new entity with send state 0 and its remote
                // extension stored as JSON.
                HMessageEntity(message.uuid).apply {
                    this.sessionId = message.sessionId
                    this.fromAccId = message.fromAccount
                    this.type = message.msgType.value
                    this.ext = GsonHelper.toJson(message.remoteExtension)
                    this.content = message.content
                    this.sendTime = sendTime
                    this.msgSendState = 0
                }
            }
        }
        messageDao.insert(entity)
        HermesLogger.info(
            logTag,
            "insertDB clientMsgId:${message.uuid} currentAccId=${UserManager.accId}"
        )
        return message
    }

    // 保存到数据库并更新会话
    @WorkerThread
    fun saveMessage(message: IMessage, time: Long?): Boolean {
        if (insertMessage(message, time) != null) {
            // An HMMessage already holds its entity; any other message is read back by uuid, and
            // if that lookup finds nothing the session is not told but true is still returned.
            val entity = (message as? HMMessage)?.message
                ?: messageDao.findByUuid(message.uuid.orEmpty())
            entity?.let { sessionManager.addMessage(it) }
            return true
        }
        return false
    }

    // 通知该会话的监听者消息列表变更
    private fun notifyMessageList(sessionId: String, messages: List<HMessageEntity>) {
        synchronized(sessionListeners) {
            val listConnect = sessionListeners[sessionId] ?: return@synchronized
            for (listener in listConnect) {
                // The conversion runs once per listener, so each listener gets its own converted
                // list.
                listener.onMessagesReceived(messages.toHMMessage())
            }
        }
    }

    fun notifyMessageReceived(message: IMessage) {
        synchronized(sessionListeners) {
            val listConnect = sessionListeners[message.sessionId] ?: return@synchronized
            listConnect.forEach { it.onMessageReceived(message) }
        }
    }

    /**
     * 标记已读，更新数据库已读标记，通知应用层消息变更
     */
    fun markSessionRead(sessionId: String, time: Long) {
        Threads.instance.createScope().launch {
            messageDao.updateTime(sessionId, time)
            // The entity is marked read only when it was sent at or before the read time and its
            // send succeeded; listeners get onMessagesRead either way.
            val lastMessage = messageDao.findByMessageId(sessionId)
            // 消息的已读
            if (lastMessage != null && lastMessage.sendTime <= time && lastMessage.msgSendState == HMessageSendStatus.Status.SUCCESS) {
                lastMessage.readState = 1
                sessionManager.saveSessionEntity(lastMessage)
            }
            synchronized(sessionListeners) {
                val listConnect = sessionListeners[sessionId] ?: return@synchronized
                listConnect.forEach { it.onMessagesRead(time) }
            }
        }
    }


    fun clearSessionUnread(sessionId: String, time: Long) {
        // Only the red dot is cleared; the time argument is not used.
        sessionManager.clearSessionRedDot(sessionId)
    }

    /**
     *
     * 收到远端消息回调
     */
    fun onReceiveMessage(
        type: ChannelType,
        message: HMMessage,
        interceptCode: Int
    ) {
        // 1、 交给会话管理处理收到的消息
        sessionManager.onReceiveMsg(type, message, interceptCode)
        // 2、 更新会话信息
        updateSessionInfo(
            type,
            message.sessionId,
            message.getHmSessionInfo(),
            message.sessionType.value
        )
        // Storage needs both persistEnable and flag 8 in interceptCode; flag 64 makes the row be
        // stored with isDelete set. No time is passed, so the message's own time becomes its send
        // time.
        if (message.message.msgSetting.persistEnable && MsgReceiverInterceptCode.matchesCode(interceptCode, 8)) {
            if (MsgReceiverInterceptCode.matchesCode(interceptCode, 64)) {
                message.message.isDelete = 1
            }
            insertMessage(message)
        }
        // 3、 通知会话变更
        MessageCenter.dispatchSessionClear(message.uuid, type)

        // Listeners hear of the message only when flag 32 is set; the session handler, group sync
        // and dispatchSessionClear run regardless of the flags.
        if (MsgReceiverInterceptCode.matchesCode(interceptCode, 32)) {
            notifyMessageReceived(message)
        }
    }


    /**
     * 更新发送结果
     */
    fun updateSendStatus(sessionId: String, msgId: String, sendStatus: Int, sendTime: Long?) {
        HermesLogger.info(logTag, "onUpdateMsgSendStatus msgId:$msgId, sendStatus:$sendStatus")
        // Empty ids are logged and dropped before any database work starts.
        if (sessionId.isEmpty() || msgId.isEmpty()) {
            HermesLogger.error(
                logTag,
                "onMsgSendStatusChange onMsgSendStatusChange err msgId:${msgId}, sessionId:${sessionId}"
            )
            return
        }
        Threads.instance.createScope().launch {
            val msgState =
                if (sendStatus == 1) 2 else 3
            messageDao.countByStatus(sessionId, msgId, msgState)
            messageDao.updateStatus(sessionId, msgId, sendStatus)
            // The stored time changes only for a positive sendTime, but listeners get 0 when it is
            // null.
            if (sendTime != null && sendTime > 0) {
                messageDao.updateTimeForUser(sessionId, msgId, sendTime)
            }
            synchronized(sessionListeners) {
                val listConnect = sessionListeners[sessionId] ?: return@synchronized
                listConnect.forEach {
                    it.onMessageStatusChanged(
                        msgId,
                        sendStatus,
                        sendTime ?: 0
                    )
                }
            }
            // The session is refreshed from the row as it reads after the update, and it is
            // skipped if no row is found.
            val entity = messageDao.findBySessionAndUser(sessionId, msgId)
            entity?.let {
                sessionManager.refreshSession(sessionId, entity)
            }
        }
    }

    @WorkerThread
    fun getLatestMessage(sessionId: String): HMessageEntity? {
        return messageDao.findByMessageId(sessionId)
    }

    fun refreshMessageStates() {
        Threads.instance.createScope().launch {
            // Runs in the background, so the caller cannot wait for it to finish.
            messageDao.countByRange(
                0,
                2
            )
        }
    }

    @WorkerThread
    fun sendMessage(message: IMessage, mercury: Boolean, callback: SendCallback<Void>?) {
        // Timing starts before the save, so a failed save also leaves a started scene.
        PerfMonitor.startScene(message.getDbMsgId(), PerfMonitor.startSend)

        // A message goes to the channel only after it is stored and added to the session; if the
        // save fails with a null callback, nothing reports it.
        if (saveMessage(message, message.getTime())) {
            ChannelManager.sendMessage(message, mercury, callback)
        } else if (callback != null) {
            callback.onFailed(ResultCodes.sendFailed.code)
        }
    }

    fun deleteMessage(sessionId: String, msgId: String, content: String?) {
        Threads.instance.createScope().launch {
            // The new content, possibly null, is written before listeners are told, so they get
            // the edited row.
            messageDao.updateContent(sessionId, msgId, content)
            if (sessionListeners.size > 0) {
                val deleteMessage = messageDao.findByUuid(msgId)
                if (deleteMessage != null) {
                    notifyMessageList(sessionId, listOf(deleteMessage))
                }
            }
            // 被修改的是会话最后一条消息时更新会话
            val lastMessage = messageDao.findByMessageId(sessionId)
            // The session's last message is replaced only when the edited message is the one the
            // DAO returns for this session.
            if (lastMessage != null && lastMessage.msgId == msgId) {
                this@MessageManager.sessionManager.updateLastMessage(lastMessage)
            }
        }
    }
}
