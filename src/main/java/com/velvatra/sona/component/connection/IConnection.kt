/*
 * Base class for one IM channel that hands data access and message dispatch to a RoomDriver, and
 * filters incoming messages by optionally acking them and dropping duplicates before passing them
 * on. onResponse routes each ConnectionMessage: with an enabled deduplicator, batch groups are
 * parsed and each inner message is acked and registered; otherwise the response is dispatched
 * directly. The handler thread and deduplicator are injected through setters, which
 * CombineConnection calls before start. start records the user id and takes the subclass's
 * dispatcher, and isReady combines the running and secondary flags.
 */
package com.velvatra.sona.component.connection

import android.os.HandlerThread
import android.text.TextUtils
import app.user.AccountInfo
import app.user.UserData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.component.connection.netease.SessionTypeEnum
import com.velvatra.sona.report.SonaReportEvent
import component.ActionCallback
import component.Component
import message.ConnectionMessage
import message.MessageCallback
import message.MessageDeduplicator
import reactive.Observable
import log.MessageParseUtil
import log.SonaLog
import userdata.RoomDriver
import report.ReportManager
import java.io.IOException

abstract class IConnection(mRoomDriver: RoomDriver) : Component(), MessageCallback {

    private val roomDriver = mRoomDriver

    private var handlerThread: HandlerThread? = null
    private var dedupCache: MessageDeduplicator? = null

    private var dispatcher: MessageDispatcher? = null

    /**
     * isReady is true only while the connection is started and not marked secondary.
     */
    private var running: Boolean = false
    /**
     * When true, every incoming message with a non-empty id is acked, whatever ackUids says.
     */
    private var ackEnabled: Boolean = false
    private var secondary: Boolean = false

    /**
     * Filled from UserData in start and compared against ackUids to decide whether this user must
     * ack.
     */
    private var userId: String? = ""


    override fun clear() {
        roomDriver?.clear()
    }

    override fun <T : Any?> acquire(clazz: Class<T>?): T? {
        return roomDriver.acquire(clazz)
    }

    override fun <T : Any?> observe(clazz: Class<T>?): Observable<T> {
        return roomDriver.observe(clazz)
    }

    override fun provide(obj: Any) {
        roomDriver.provide(obj)
    }

    override fun <T: Any> remove(clazz: Class<T>?) {
        roomDriver?.remove(clazz)
    }

    override fun start() {
        running = true
        val userData: UserData? = roomDriver.acquire(UserData::class.java)
        userId = userData?.uid
        // The dispatcher comes from the subclass's getDispatcher, so it may be null, as it is in
        // CombineConnection.
        dispatcher = getDispatcher()
    }

    override fun stop() {
        running = false
        dispatcher?.stop()
    }

    override fun setAckEnabled(ackEnabled: Boolean) {
        this.ackEnabled = ackEnabled
    }


    /**
     * Returns an empty string without AccountInfo. With a non-empty imTypeList, returns the
     * imRoomId of the first entry whose imType matches, or an empty string when none matches. With
     * an empty or missing list, returns accountInfo.imRoomId. Example: entries A→r1 and B→r2 give
     * r2 for B and an empty string for C.
     */
    fun getImRoomId(imType: String): String? {
        val accountInfo = acquire(AccountInfo::class.java) ?: return ""
        val imConfig = accountInfo.imConfig

        var imRoomId = accountInfo.imRoomId

        imConfig?.imTypeList?.let {
            if (it != null && it.isNotEmpty()) {
                for (item in it) {
                    if (TextUtils.equals(imType, item.imType)) {
                        return item.imRoomId
                    }
                }
            } else {
                return imRoomId
            }
            return ""
        }

        return imRoomId
    }

    override fun onResponse(response: ConnectionMessage) {
        // Without an enabled deduplicator, responses go straight to CONNECT_REV_MESSAGE with no
        // ack and no duplicate check.
        if (dedupCache?.isEnabled == true) {
            try {
                // CMD_BATCH and CUSTOM_BATCH groups are parsed with the matching MessageItemEnum
                // type; every other group is dispatched unchanged.
                when (response.messageGroup) {
                    MessageGroupEnum.CMD_BATCH -> dispatchBatch(response, MessageItemEnum.CMD_BATCH.value)
                    MessageGroupEnum.CUSTOM_BATCH -> dispatchBatch(response, MessageItemEnum.CUSTOM_BATCH.value)
                    else -> dispatch(ComponentMessage.CONNECT_REV_MESSAGE, response)
                }
            } catch (e: Throwable) {
                // Parse or ack failures are reported, and the original response is still
                // dispatched so that it is not lost.
                SonaLog.reportError(e.message)
                e.printStackTrace()
                dispatch(ComponentMessage.CONNECT_REV_MESSAGE, response)
            }
        } else {
            dispatch(ComponentMessage.CONNECT_REV_MESSAGE, response)
        }
    }

    open fun dispatch(roomMessage: ComponentMessage, data: Any?) {
        roomDriver.dispatchMessage(roomMessage, data)
    }

    @Throws(IOException::class)
    fun processIncoming(json: JSONObject?): Boolean {
        // Returns true only when the message id was already seen, which tells the caller to skip
        // dispatch. Otherwise the id is recorded and the method returns false; a null json returns
        // false.
        if (json != null) {
            val messageId: String? = json.getString("messageId");
            val ack: Int = json.getIntValue("ack");
            val ackUids: String? = json.getString("ackUids")

            // With ackEnabled every message is acked. Otherwise a message is acked only when
            // ackUids lists this user, and an empty ackUids means no ack.
            if (ackEnabled) {
                sendAck(messageId);
            } else {
                if (TextUtils.isEmpty(ackUids)) {
                    // 需要通知
                } else {
                    // ack 1 means ackUids is a plain comma list, and ack 2 means it is first
                    // decoded by MessageParseUtil. Any other value leaves the list empty, so no
                    // ack is sent. Example: ack 1, ackUids "u1,u2" and userId u2 lead to sendAck.
                    var toList: List<String> = emptyList()
                    if (ack == 1) {
                        toList = ackUids!!.split(",")
                    } else if (ack == 2) {
                        val decodeUids = MessageParseUtil.decode(ackUids!!)
                        toList = decodeUids.split(",")
                    }
                    if (!toList.contains(userId)) {
                        //不需要通知
                    } else {
                        // 需要通知
                        sendAck(messageId);
                    }
                }
            }

            // The duplicate check runs after the ack step, so a repeated message is still acked
            // before it is reported through ReportManager and skipped.
            if (dedupCache?.isDuplicate(messageId) == true) {
                dedupCache?.let {
                    val builder = SonaReportEvent.Builder();
                    builder.setCode(-40001)
                    builder.setMessage("收到重复消息messageId = $messageId")
                    builder.setType(3)
                    val event = builder.build();
                    ReportManager.report(event);
                }
                return true;
            }
            // Recording the id makes a later arrival on any connection that shares this cache a
            // duplicate.
            dedupCache?.add(messageId);
        }
        return false;
    }

    /**
     * ACK回包
     */
    @Throws(IOException::class)
    fun sendAck(messageId: String?) {
        if (TextUtils.isEmpty(messageId)) {
            return
        }
        // The ack is a messageType 106 JSON whose attach field is itself a JSON string holding
        // ackMessageId, plus the room id (an empty string when missing). It is sent through this
        // object's own sendMessage with ack true.
        val accountInfo: AccountInfo? = roomDriver.acquire(AccountInfo::class.java)
        val sendRoomId: String? = accountInfo?.roomId ?: ""

        val attachJSON = JSONObject()
        attachJSON.put("ackMessageId", messageId)

        val imMsgJson = JSONObject();
        imMsgJson.put("messageType", 106);
        imMsgJson.put("attach", attachJSON.toJSONString());
        imMsgJson.put("roomId", sendRoomId);

        val data = imMsgJson.toJSONString();

        sendMessage(data, true, null)
    }

    @Throws(IOException::class)
    abstract fun sendMessage(message: String, ack: Boolean, callback: ActionCallback?)

    abstract fun getSessionType(): SessionTypeEnum

    abstract fun notifyImType(imType: String);

    abstract fun hotSwitchMain(imType: String)

    abstract fun getDispatcher(): MessageDispatcher?

    fun sendToDispatcher(entity: Any) {
        // Does nothing when getDispatcher returned null or start has not run.
        dispatcher?.dispatch(entity)
    }

    @Throws(IOException::class)
    private fun dispatchBatch(response: ConnectionMessage, parseType: Int?) {
        // Content whose type equals parseType is a batch: each element of data.batchMsg is acked
        // and recorded, and the whole response is dispatched once even if every element was a
        // duplicate. Example: a batch of three with one duplicate is still dispatched once. Other
        // content is treated as a single message and dispatched only when it is not a duplicate.
        val json = JSON.parseObject(response.content);
        val type = json.getString("type");
        if (TextUtils.equals(type, parseType?.toString())) {
            val data = json.getJSONObject("data")
            if (data != null) {
                val batchMsg = data?.getJSONArray("batchMsg")
                if (batchMsg != null) {
                    val size = batchMsg?.size ?: 0;
                    for (i in 0 until size) {
                        val obj = batchMsg?.getJSONObject(i);
                        processIncoming(obj);
                    }
                }
            }
            dispatch(ComponentMessage.CONNECT_REV_MESSAGE, response)
        } else {
            val result = processIncoming(json);
            if (!result) {
                dispatch(ComponentMessage.CONNECT_REV_MESSAGE, response)
            }
        }
    }

    protected fun post(runnable: Runnable) {
        roomDriver?.post(runnable)
    }

    fun getHandlerThread(): HandlerThread? {
        return handlerThread;
    }

    fun setHandlerThread(handlerThread: HandlerThread?) {
        this.handlerThread = handlerThread;
    }

    /**
     * These setters let CombineConnection share one thread and one deduplicator across its
     * children; the cache must be set before messages arrive for filtering to apply.
     */
    fun getDedupCache(): MessageDeduplicator? {
        return dedupCache;
    }

    fun setDedupCache(dedupCache: MessageDeduplicator?) {
        this.dedupCache = dedupCache
    }

    fun setSecondary(secondary: Boolean) {
        this.secondary = secondary
    }


    /**
     * Example: a running sub returns false until hotSwitchMain clears its secondary flag.
     */
    fun isReady(): Boolean {
        return running && !secondary
    }
}
