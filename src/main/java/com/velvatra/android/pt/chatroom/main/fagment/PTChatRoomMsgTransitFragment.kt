/*
 * Routes chat-room text events and view-model messages through a background HandlerThread that
 * batches them, then passes each batch to the main thread through the abstract hooks that
 * subclasses implement. onText parses the JSON envelope. It posts self, silence, blacklist and
 * frontend events straight to the main handler, and queues chat and other messages to the work
 * handler as what 2 or 6. A what 1 tick, started in onCreate and re-posted every 500 ms, flushes
 * the two pending lists to the main thread, keeping at most the newest 100 chat and 50 other
 * messages. The pending lists are touched only on the work thread, while chatMsgs is touched only
 * inside main-thread runnables.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomChildFragment
import com.velvatra.android.pt.chatroom.main.message.PTChatBlackMsg
import com.velvatra.android.pt.chatroom.main.message.PTChatDeleteMsg
import com.velvatra.android.pt.chatroom.main.message.PTChatEmojiMsg
import com.velvatra.android.pt.chatroom.main.message.PTChatFrontendMsg
import com.velvatra.android.pt.chatroom.main.message.PTChatSilenceMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import app.chat.im.ChatCommonDispatcher
import app.toast.ToastUtils2
import app.user2.UserManager

/**
 * 聊天室消息中转站碎片
 */
abstract class PTChatRoomMsgTransitFragment : PTChatRoomChildFragment(), ChatCommonDispatcher.TextListener, Handler.Callback{

    val fragmentType :Int = -1
    /**
     * Posts every subclass callback and toast onto the UI thread; it is emptied in onDestroy so
     * queued batches are not delivered after destruction.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Started in onCreate and quit in onDestroy; its looper backs workHandler.
     */
    protected val workThread = HandlerThread("chatroom_transit")
    /**
     * Null until onCreate, so messages arriving earlier are dropped by the null checks in onText
     * and the observer.
     */
    protected var workHandler: Handler? = null


    /**
     * Chat messages waiting for the next flush; read and written only on the work thread.
     */
    private var pendingChatMsgs = mutableListOf<PTChatCommonMsg>()
    /**
     * Delete, emoji, enter and aggregate-enter messages waiting for the next flush, kept in
     * arrival order so they are dispatched in that order.
     */
    private var pendingObjMsgs = mutableListOf<Any?>()

    /**
     * Accumulated chat list passed to onMsgListUpdated; changed only in runnables posted to
     * mainHandler.
     */
    val chatMsgs = mutableListOf<PTChatCommonMsg>()

    companion object {}

    override fun detachPresenters() {
        super.detachPresenters()
        // Registers this fragment for onText callbacks; onDestroy unregisters it.
        roomDelegate?.listener = this

        // Messages from the view model join the same what 2 queue as socket chat messages, so both
        // reach the UI through one flush.
        viewModel?.lastCommonMessage?.observe(this) { commonMsg ->
            AppMethodBeat.i(23870)
            val handler = workHandler
            if (handler != null) {
                val message = Message.obtain()
                message.obj = commonMsg
                message.what = 2
                handler.sendMessage(message)
            }
            AppMethodBeat.o(23870)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workThread.start()
        // Passing this as the callback routes every work message to handleMessage on the work
        // thread.
        workHandler = Handler(workThread.looper, this)
        // Starts the self-repeating flush tick; each what 1 run schedules the next one.
        workHandler?.sendEmptyMessage(1)
    }

    override fun onDestroy() {
        // The listener is unregistered first so no new text arrives while the thread shuts down;
        // after quit, messages sent to workHandler are not delivered.
        roomDelegate?.listener = null
        workThread.quit()
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = fragmentType

    override fun onText(msg: String) {
        // Any exception from malformed JSON or a missing field is caught here, so a bad payload is
        // dropped without reaching the handlers.
        runCatching {
            val json = JSON.parseObject(msg)
            val msgType = json.getString("type")
            val data = json.getString("data")
            val workHandler = this.workHandler
            when (msgType) {
                "661001", "661010" -> {
                    val commonMsg = JSON.parseObject(data, PTChatCommonMsg::class.java)
                    if (commonMsg != null) {
                        // A message that carries a frontendMsgId and whose sender uid equals the
                        // current user is an echo of a local send, so it skips the batch queue.
                        if (!commonMsg.frontendMsgId.isNullOrEmpty() && commonMsg.userInfo?.uid == UserManager.getInstance()
                                    .getUid()
                        ) { // 自己发出的消息直接交给 onSelfMsg
                            mainHandler.post(SelfMsgRunnable(commonMsg, this, msg))
                            return
                        }
                        // For type 661010 from another user that still carries a frontendMsgId,
                        // onSelfMsg runs after 500 ms instead of the message being queued. A null
                        // parse result falls out of the when and nothing is sent.
                        if (!commonMsg.frontendMsgId.isNullOrEmpty() && msgType == "661010") {
                            mainHandler.postDelayed(DelayedSelfMsgRunnable(commonMsg, this, msg), 500)
                            return
                        }
                        workHandler ?: return
                        val message = Message.obtain()
                        message.obj = commonMsg
                        message.what = 2
                        workHandler.sendMessage(message)
                        return
                    }
                }
                "661002" -> {
                    // This branch has no null guard, so a null result is still queued as what 6
                    // and then skipped at dispatch by the else branch.
                    val deleteMsg = JSON.parseObject(data, PTChatDeleteMsg::class.java)
                    workHandler ?: return
                    val message = Message.obtain()
                    message.obj = deleteMsg
                    message.what = 6
                    workHandler.sendMessage(message)
                    return
                }
                "661003" -> {
                    val emojiMsg = JSON.parseObject(data, PTChatEmojiMsg::class.java) ?: return
                    workHandler ?: return
                    val message = Message.obtain()
                    message.what = 6
                    message.obj = emojiMsg
                    workHandler.sendMessage(message)
                }
                "661004", "661007" -> {
                    val silenceMsg = JSON.parseObject(data, PTChatSilenceMsg::class.java) ?: return
                    // Silence notices bypass batching and only show a toast on the main thread.
                    mainHandler.post(SilenceMsgRunnable(silenceMsg))
                    return
                }
                "661005" -> {
                    val blackMsg = JSON.parseObject(data, PTChatBlackMsg::class.java)
                    // A blacklist notice finishes the host activity, then shows its notifyMsg as a
                    // toast.
                    mainHandler.post(BlackMsgRunnable(blackMsg, this, msg))
                    return
                }
                "661006" -> {
                    val enterMsg = JSON.parseObject(data, PTChatCommonMsg::class.java) ?: return
                    workHandler ?: return
                    val message = Message.obtain()
                    message.what = 6
                    message.obj = enterMsg
                    workHandler.sendMessage(message)
                    return
                }
                "661008" -> {
                    val frontendMsg = JSON.parseObject(data, PTChatFrontendMsg::class.java) ?: return
                    mainHandler.post(FrontendMsgRunnable(frontendMsg, this, msg))
                    return
                }
                "661011" -> {
                    val aggregateEnterMsg = JSON.parseObject(data, PTChatCommonMsg::class.java) ?: return
                    // This flag later sends the message to onAggregateEnter rather than
                    // onCommonMsg.
                    aggregateEnterMsg.aggregateEnter = true
                    workHandler ?: return
                    val message = Message.obtain()
                    message.obj = aggregateEnterMsg
                    message.what = 6
                    workHandler.sendMessage(message)
                    return
                }
                else -> return
            }
        }
    }

    /**
     * The clear goes through the work queue, so it takes effect after messages already queued but
     * before any sent later.
     */
    fun sendClearMessage() {
        workHandler ?: return
        val message = Message.obtain()
        message.what = 3
        workHandler?.sendMessage(message)
    }

    /**
     * These runnables are nested, not inner, classes, so each one holds the fragment it calls back
     * explicitly.
     */
    class SelfMsgRunnable(private val msg: PTChatCommonMsg, private val fragment: PTChatRoomMsgTransitFragment, rawMsg: String?) : Runnable {
        override fun run() {
            AppMethodBeat.i(24018)
            fragment.onSelfMsg(msg)
            AppMethodBeat.o(24018)
        }
    }

    class SilenceMsgRunnable(private val msg: PTChatSilenceMsg?) : Runnable {
        override fun run() {
            AppMethodBeat.i(24488)
            ToastUtils2.showToast("${msg?.notifyMsg}")
            AppMethodBeat.o(24488)
        }
    }

    class BlackMsgRunnable(private val msg: PTChatBlackMsg?, private val fragment: PTChatRoomMsgTransitFragment, rawMsg: String?) : Runnable {
        override fun run() {
            AppMethodBeat.i(24285)
            fragment.activity?.finish()
            ToastUtils2.showToast("${msg?.notifyMsg}")
            AppMethodBeat.o(24285)
        }
    }

    class FrontendMsgRunnable(private val msg: PTChatFrontendMsg, private val fragment: PTChatRoomMsgTransitFragment, rawMsg: String?) : Runnable {
        override fun run() {
            AppMethodBeat.i(24409)
            fragment.onFrontendMsg(msg)
            AppMethodBeat.o(24409)
        }
    }

    class DelayedSelfMsgRunnable(private val msg: PTChatCommonMsg, private val fragment: PTChatRoomMsgTransitFragment, rawMsg: String?) : Runnable {
        override fun run() {
            AppMethodBeat.i(24155)
            fragment.onSelfMsg(msg)
            AppMethodBeat.o(24155)
        }
    }

    /**
     * Runs on the work thread. Code 1 flushes, 2 queues chat, 3 clears and 6 queues other
     * messages. It returns true so the Handler treats every message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {

            1 -> {
                if (!pendingChatMsgs.isNullOrEmpty()) {
                    val listCommonMsg = mutableListOf<PTChatCommonMsg>()
                    // Only the newest 100 survive. With 130 pending, subList(30, 130) copies the
                    // last 100 and the oldest 30 are discarded.
                    if (pendingChatMsgs!!.size <= 100) {
                        listCommonMsg.addAll(pendingChatMsgs!!)
                    } else {
                        listCommonMsg.addAll(pendingChatMsgs!!.subList(pendingChatMsgs!!.size - 100, pendingChatMsgs!!.size))
                    }
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            AppMethodBeat.i(23638)
                            val list = mutableListOf<PTChatCommonMsg>()
                            listCommonMsg.forEach { each ->
                                if (each.communityChatId == viewModel?.communityChatId?.value) {
                                    list.add(each)
                                }
                            }
                            // When joinedFlag is true, the batch replaces chatMsgs instead of
                            // being appended to it.
                            if (viewModel?.joinedFlag?.value == true) {
                                chatMsgs.clear()
                            }
                            chatMsgs.addAll(listCommonMsg!!)
                            onMsgListUpdated(chatMsgs)

                            when {
                                // While the fragment is started, maxMemberCount is set to the
                                // batch size. Otherwise it accumulates: a value of 5 plus a batch
                                // of 3 becomes 8. It stays unset if maxMemberCount is null.
                                lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> {
                                    viewModel?.maxMemberCount?.setValue(listCommonMsg.size)
                                }
                                viewModel?.maxMemberCount != null -> {
                                    val maxMemberCount = viewModel?.maxMemberCount
                                    val count = (maxMemberCount!!.value ?: 0) + listCommonMsg.size
                                    maxMemberCount.setValue(count)
                                }
                            }
                            AppMethodBeat.o(23638)
                        }
                    })
                    // Clearing right after posting does not affect the runnable, which reads its
                    // own copy in listCommonMsg.
                    pendingChatMsgs.clear()
                }
                if (!pendingObjMsgs.isNullOrEmpty()) {
                    val listObj = mutableListOf<Any?>()
                    // Uses the same trimming as the chat list, with a cap of 50.
                    if (pendingObjMsgs!!.size <= 50) {
                        listObj.addAll(pendingObjMsgs!!)
                    } else {
                        listObj.addAll(pendingObjMsgs!!.subList(pendingObjMsgs!!.size - 50, pendingObjMsgs!!.size))
                    }
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            AppMethodBeat.i(23726)
                            listObj.forEach { each ->
                                when (each) {
                                    is PTChatDeleteMsg -> {
                                        onMsgDeleted(each)
                                    }
                                    is PTChatEmojiMsg -> {
                                        onEmojiMsg(each)
                                    }
                                    is PTChatCommonMsg -> {
                                        if (each.aggregateEnter) onAggregateEnter(each)
                                        else onCommonMsg(each)
                                    }
                                    else -> {
                                    }
                                }
                            }
                            AppMethodBeat.o(23726)
                        }
                    })
                    pendingObjMsgs.clear()
                }
                // Re-arms the tick even when nothing was pending, so flushing continues until the
                // thread quits.
                workHandler?.sendEmptyMessageDelayed(1, 500)
            }
            2 -> {
                if (msg.obj is PTChatCommonMsg) {
                    // Anything that is not a PTChatCommonMsg is dropped without notice.
                    pendingChatMsgs.add(msg.obj as PTChatCommonMsg)
                }
            }
            3 -> {
                pendingChatMsgs.clear()
                // chatMsgs belongs to the main thread, so its clear is posted there, while both
                // pending lists are cleared here directly.
                mainHandler.post { chatMsgs.clear() }
                pendingObjMsgs.clear()
            }
            6 -> {
                pendingObjMsgs.add(msg.obj)
            }
            else -> {
            }
        }
        return true
    }

    /**
     *  自己发出的消息 （成功的闭环消息 back）
     */
    abstract fun onSelfMsg(msg: PTChatCommonMsg)

    /**
     * 消息列表更新
     */
    abstract fun onMsgListUpdated(msgList: MutableList<PTChatCommonMsg>)

    /**
     * 收到聚合消息
     */
    abstract fun onAggregateEnter(msg: PTChatCommonMsg)

    /**
     * 清除聊天记录
     */
    abstract fun onMsgDeleted(msg: PTChatDeleteMsg)

    /**
     * 收到动画表情消息
     */
    abstract fun onEmojiMsg(msg: PTChatEmojiMsg)

    /**
     * 收到普通消息
     */
    abstract fun onCommonMsg(msg: PTChatCommonMsg)

    /**
     * 收到前端消息
     */
    abstract fun onFrontendMsg(msg: PTChatFrontendMsg)
}
