/*
 * Receives incoming messages and session-sync events and routes them into the session message
 * handler. Live messages arrive through onMessageReceived and wait in pendingMessages until a
 * DefaultTimeEventA or DefaultTimeEventB sync event sets ready; after that each one is saved on a
 * coroutine from Threads. The live path (saveMessage) and the synchronous path (receiveMessage)
 * both skip messages already stored and run interceptMessage, which combines an optional
 * MessageEvaluator with the rollback filter. Each path then acts on bits of the resulting code.
 * register attaches this object to the session manager, and reset clears the ready state and the
 * buffer and detaches it.
 */
package app.chat.session

import android.text.TextUtils
import androidx.annotation.WorkerThread
import app.hub.ListenerHolder
import app.log2.HermesLogger
import app.util.GsonHelper
import app.util.PerfMonitor
import chat.bridge.NimAccountManager
import com.velvatra.hermes.adapter.entity.HMMessage
import com.velvatra.hermes.adapter.message.MsgReceiverInterceptCode
import com.velvatra.hermes.db.entity.HMessageEntity
import com.velvatra.imservice.model.IRollBackFilter
import com.velvatra.imservice.model.IRollBackListener
import com.velvatra.imservice.model.RollBackMsg
import connstate.ChannelNim
import connstate.ChannelType
import connstate.DefaultTimeEventA
import connstate.DefaultTimeEventB
import connstate.TimedEvent
import im.control.IMManager
import im.message.MessageCenter
import im.message.MessageListener
import im.session.sync.SessionSyncListener
import kotlinx.coroutines.launch
import session.convertHMessageEntity
import threading.Threads
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object GlobalMessageObserver : MessageListener, SessionSyncListener {
    // Callers reach this object as GlobalMessageObserver.instance.
    val instance: GlobalMessageObserver get() = this


    /**
     * 消息拦截
     */
    private var interceptor: MessageEvaluator? = null

    /**
     * 回退消息过滤器
     */
    @JvmField
    var rollBackFilter: IRollBackFilter? = null

    /**
     * 回退消息观察者
     */
    private val rollBackListeners by lazy {
        // Notified on the main thread after a recall is handled; handleRollBack skips the post
        // when the list is empty.
        arrayListOf<IRollBackListener>()
    }

    /**
     * sessionInfo ready
     */
    @JvmField
    @Volatile
    var ready = AtomicBoolean(false)

    /**
     * 待处理的消息
     */
    private val pendingMessages: CopyOnWriteArrayList<SessionInfo2> by lazy {
        // Holds live messages that arrive before session sync completes; adds and the drain use
        // this list's own monitor, but reset clears it without the lock.
        CopyOnWriteArrayList()
    }

    /**
     * Copy-on-write, so background coroutines can iterate the list while addMsgReceiver adds to
     * it.
     */
    private val receivers = CopyOnWriteArrayList<MessageReceiver>()

    /**
     * 注册数据事件监听
     */
    fun register() {
        // If the session, store or manager is not set yet, this does nothing; reset removes the
        // observer again.
        ListenerHolder.instance.session?.store?.sessionManager?.addObserver(this)
    }

    override fun onMessageReceived(wrapper: SessionInfo2) {
        val message = wrapper.messageInstant
        val sessionId = wrapper.sessionId
        val msgId = message.clientMsgId
        // A message without a client id is logged and dropped, because saveMessage finds
        // duplicates by that id and asserts it is non-null.
        if (msgId.isNullOrEmpty()) {
            HermesLogger.error(
                TAG,
                "GlobalMessageObserver msgId 为空 sessionId=${sessionId} msgId=${message.clientMsgId}"
            )
            return
        }
        // The ready check and the add share the lock with the drain in onStateChange, so a message
        // cannot be added after the drain and then left behind.
        synchronized(pendingMessages) {
            if (ready.get()) {
                saveMessage(wrapper)
            } else {
                pendingMessages.add(wrapper)
            }
        }
    }

    override fun onStateChange(sessionSyncState: TimedEvent) {
        HermesLogger.info(TAG, "onStateChange sessionSyncState=${sessionSyncState}")
        // Either of the two event types counts as completed sync; all other states are only
        // logged.
        if (sessionSyncState is DefaultTimeEventB
            || sessionSyncState is DefaultTimeEventA
        ) {
            HermesLogger.info(TAG, "size=${pendingMessages.size}")
            // Ready is set and the buffer drained under the lock, so a message arriving meanwhile
            // waits and then goes straight to saveMessage.
            synchronized(pendingMessages) {
                ready.set(true)
                // saveMessage only launches a coroutine per message, so holding the lock here does
                // not wait for the saves.
                pendingMessages.forEach { saveMessage(it) }
                pendingMessages.clear()
            }
        }
    }

    override fun onReadReceipt(channelType: ChannelType, sessionId: String, role: Int, timestamp: Long) {
        // Role 0 marks the session read up to timestamp; any other role clears its unread count
        // instead.
        if (role == 0) {
            ListenerHolder.instance.session?.messageHandler?.markSessionRead(sessionId, timestamp)
        } else {
            ListenerHolder.instance.session?.messageHandler?.clearSessionUnread(sessionId, timestamp)
        }
    }

    override fun onMessageStatusChanged(
        channelType: ChannelType,
        sessionId: String,
        msgId: String,
        isSuccess: Boolean,
        time: Long?
    ) {
        // 1: sent, 2: failed
        ListenerHolder.instance.session?.messageHandler?.updateSendStatus(
            sessionId,
            msgId,
            sendStatus = if (isSuccess) 1 else 2,
            sendTime = time
        )
    }

    override fun onSessionMessageUpdate(sessionId: String, msgId: String, ext: String?) {
        // An update to a message is handled as deleting that message, with ext passed on to the
        // handler.
        ListenerHolder.instance.session?.messageHandler?.deleteMessage(sessionId, msgId, ext)
    }

    private fun getInterceptCode(message: HMMessage, channelType: ChannelType): Int {
        // With no evaluator the code starts at 60 and then goes through the rollback check and the
        // callers' bit tests.
        return interceptor?.evaluateMessage(message, channelType.typeId)
            ?: 60
    }

    /**
     * Returns 2 at once if the evaluator says so. Otherwise a recall found by the filter is
     * handled here and forced to 2, so callers drop the recall message itself. With no evaluator
     * and no recall, the result stays 60. A recall also deletes the original, so each message
     * should pass through this only once.
     */
    fun interceptMessage(message: HMMessage, channelType: ChannelType): Int {
        var interceptCode = getInterceptCode(message, channelType)
        // 2: the message is dropped without further handling
        if (interceptCode == 2) {
            return interceptCode
        }
        rollBackFilter?.checkIsRollBackMsg(message)?.let {
            handleRollBack(message, it, channelType)
            interceptCode = 2
        }
        return interceptCode
    }

    /**
     * Runs on a new coroutine from Threads for each message, so the caller returns at once.
     */
    private fun saveMessage(wrapper: SessionInfo2) {
        Threads.instance.createScope().launch {
            PerfMonitor.stepScene(
                wrapper.messageInstant.clientMsgId,
                PerfMonitor.handleMessage
            )
            val message = wrapper.messageInstant
            val sessionId = wrapper.sessionId
            val channelType = wrapper.channelType
            // A message already stored under this id in the session is ignored, so one delivered
            // twice is handled only once.
            val find =
                IMManager.instance.messageControl.findLastMessage(sessionId, message.clientMsgId!!)
            if (find != null) {
                HermesLogger.info(TAG, "new 消息已存在 sessionId=${sessionId},msgId=${message.clientMsgId}")
                return@launch
            }

            var hMessageEntity = message.convertHMessageEntity(sessionId, wrapper.sessionType)
            var hmMessage = HMMessage(hMessageEntity)
            var statusAccount =
                NimAccountManager.instance.statusListener?.convert(channelType == ChannelNim, hmMessage)

            // Any status data is stored as JSON in hmSI before interception runs.
            statusAccount?.let { hMessageEntity.hmSI = GsonHelper.toJson(it) }
            val interceptCode = interceptMessage(hmMessage, channelType)
            if (interceptCode == 2) {
                // Dropped messages, recalls included, still dispatch a session clear event keyed
                // by the message id.
                MessageCenter.instance.dispatchSessionClear(
                    message.clientMsgId,
                    channelType
                )
                return@launch
            }
            // The full code goes to the handler; unlike receiveMessage, this path does not test
            // bits 8 or 64 itself.
            ListenerHolder.instance.session?.messageHandler?.onReceiveMessage(
                channelType,
                hmMessage,
                interceptCode
            )
            PerfMonitor.finishScene(
                wrapper.messageInstant.clientMsgId,
                PerfMonitor.notifyMessage
            )
            // 32: notify the registered receivers
            if (MsgReceiverInterceptCode.matchesCode(
                    interceptCode,
                    32
                )
            ) {
                receivers.forEach { it.onReceive(hmMessage, channelType) }
            }
        }
    }

    /**
     * Returns the entity the caller should store, or null when the message is a duplicate, is
     * dropped, or should not be persisted. For example, with persistEnable true, a code matching 8
     * and 64 returns the entity with isDelete set to 1, and a code matching only 8 returns it
     * unchanged.
     */
    @WorkerThread
    fun receiveMessage(
        sessionId: String,
        channelType: ChannelType,
        msg: HMessageEntity
    ): HMessageEntity? {
        if (IMManager.instance.messageControl.findLastMessage(
                sessionId,
                msg.clientMsgId
            ) != null
        ) {
            HermesLogger.info(
                TAG,
                "sync 消息已存在 sessionId=${sessionId},msgId=${msg.clientMsgId}"
            )
            return null
        }

        val hmMessage = HMMessage(msg)

        // Only entities with channelType 0 and no hmSI yet get status data attached; others keep
        // what they already carry.
        if (msg.channelType == 0 && TextUtils.isEmpty(msg.hmSI)){
            var statusAccount =
                NimAccountManager.instance.statusListener?.convert(channelType == ChannelNim, hmMessage)
            statusAccount?.let { hmMessage.message.hmSI = GsonHelper.toJson(it) }
        }


        val interceptCode = interceptMessage(hmMessage, channelType)
        if (interceptCode == 2) {
            return null
        }
        // 8: persist the message, 64: persist it as deleted
        var hm: HMessageEntity? = null
        // Both the message's own persist setting and bit 8 are required; otherwise hm stays null
        // and nothing is returned for storage.
        if (hmMessage.message.msgSetting.persistEnable
            && MsgReceiverInterceptCode.matchesCode(
                interceptCode,
                8
            )
        ) {
            hmMessage.apply {
                if (MsgReceiverInterceptCode.matchesCode(
                        interceptCode,
                        64
                    )
                ) {
                    hmMessage.message.isDelete = 1
                }
            }
            hm = hmMessage.message
        }

        if (MsgReceiverInterceptCode.matchesCode(
                interceptCode,
                32
            )
        ) {
            // An error from the handler or any receiver is logged and swallowed, so the persist
            // result is still returned; receivers after a failing one are skipped.
            try {
                ListenerHolder.instance.session?.messageHandler?.notifyMessageReceived(hmMessage)
                receivers.forEach { it.onReceive(hmMessage, channelType) }
            } catch (e: Exception) {
                HermesLogger.error(TAG, "notifyReceiveMsg error=${e.message}")
            }
        }
        return hm
    }

    fun addMsgReceiver(msgReceiver: MessageReceiver) {
        // Adding the same receiver twice means it is called twice for each message.
        receivers.add(msgReceiver)
    }

    /**
     * 撤回消息处理
     */
    private fun handleRollBack(message: HMMessage, rollBackMsg: RollBackMsg, channelType: ChannelType) {
        // The recall's own timestamp is the fallback send time; it becomes null if that string is
        // not a number.
        var sendTime = rollBackMsg.timestamp.toLongOrNull()
        var msgId = ""
        // If the original is found by extMsgId, its id and send time replace the defaults and it
        // is deleted; otherwise listeners get an empty msgId.
        rollBackMsg.extMsgId?.let {
            val messageControl = IMManager.instance.messageControl
            val oriMsg = messageControl.findByUuid(it)
            if (oriMsg != null) {
                msgId = oriMsg.clientMsgId
                sendTime = oriMsg.sendTime
                messageControl.delete(oriMsg)
            }
        }
        // 同步会话信息
        ListenerHolder.instance.session?.store
            ?.sessionManager
            ?.syncSessions(message.time)

        // The recall message itself is saved with the send time chosen above.
        ListenerHolder.instance.session?.messageHandler?.saveMessage(
            message,
            sendTime
        )
        if (rollBackListeners.isEmpty()) {
            return
        }
        // Listeners run on the main thread, after the delete and save calls above have been made.
        Threads.instance.postToMain {
            rollBackListeners.forEach {
                it.onMsgRollBack(msgId, message)
            }
        }
    }

    fun setMessageEvaluator(evaluator: MessageEvaluator?) {
        interceptor = evaluator
    }

    /**
     * After reset, live messages are buffered again until the next sync event, and register must
     * run again to reattach the observer.
     */
    fun reset() {
        ready.set(false)
        pendingMessages.clear()
        ListenerHolder.instance.session?.store?.sessionManager?.removeObserver(this)
    }

    private const val TAG = "GlobalMessageObserver"

}
