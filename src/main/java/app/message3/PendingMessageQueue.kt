/*
 * Tracks outgoing messages from enqueue until their send result arrives. enqueue maps the message,
 * checks the size of its extension, records its session id and task under the uuid, then runs the
 * task on the executor. The task's onStart serializes the record and sends it through
 * TunnelManager. complete resolves a pending task by id, and cancelAll fails every pending task.
 * Failures notify the callback and are reported to MessageCenter through reportStatus.
 */
package app.message3

import androidx.annotation.WorkerThread
import app.task2.TimedResponseTask
import app.util.GsonHelper
import app.util.MessageSizeChecker
import callback2.ValueCallback2
import com.velvatra.hermes.channel.repository.model.MessageInstant
import com.velvatra.imservice.IMessage
import connstate.ChannelSocket
import im.message.MessageCenter
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import tunnel.TunnelManager

object PendingMessageQueue {

    /**
     * Keyed by message uuid. Written in enqueue and read through getSessionId.
     */
    private val sessionIds = mutableMapOf<String,String>()

    // 按发送顺序存放
    private val taskMap = Collections.synchronizedMap(LinkedHashMap<String,TimedResponseTask<Boolean>>())

    /**
     * The tag is the uuid, which is also the task's key in taskMap, so getTaskTag removes the
     * right entry.
     */
    private class MessageSendTask(val instant: MessageInstant,
                                  val callback: ValueCallback2<Boolean>?,
                                  private val message: IMessage, msgId: String?,tag: String):TimedResponseTask<Boolean>(taskTag = tag){
        override fun onStart() {
            val json = GsonHelper.toJson(instant)
            // If serialization yields null, nothing is sent; the failure goes to the callback and
            // to MessageCenter instead.
            if (json != null) {
                TunnelManager.instance.sendBody(json.toByteArray(Charsets.UTF_8))
            } else {
                callback?.onFailure(Throwable("Json Format Exception:$json"))
                PendingMessageQueue.reportStatus(message,false)
            }
        }

        // A successful send removes the task from the pending map.
        override fun onResponse(result: Boolean) {
            callback?.onSuccess(result)
            taskMap.remove(getTaskTag())
        }

        override fun onFailure(e: Throwable?) {
            callback?.onFailure(e)
            // "Exit Clear" 由 cancelAll 触发, 由其统一清空
            if(e?.message != "Exit Clear") taskMap.remove(getTaskTag())
            PendingMessageQueue.reportStatus(message,false)
        }
    }

    fun getSessionId(msgId: String): String? {
        return sessionIds[msgId]
    }

    fun getTaskMap() = taskMap

    private object MessageThreadFactory : ThreadFactory{
        override fun newThread(r: Runnable): Thread {
            return Thread(r,"Hermes-Message").apply {
                isDaemon = false
            }
        }
    }

    /**
     * Has zero core threads, no practical thread limit and an unbounded queue. Idle threads exit
     * after 60 seconds. Threads are non-daemon and named "Hermes-Message".
     */
    val executor: ExecutorService = ThreadPoolExecutor(0, Integer.MAX_VALUE,
        60L, TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        MessageThreadFactory)


    @WorkerThread
    fun complete(msgId: String,isSuccess:Boolean,errorMessage :String?){
        taskMap[msgId]?.let {
            if (isSuccess){
                it.doResponse(true)
            }else{
                it.doFailure(Throwable(errorMessage))
            }
            taskMap.remove(msgId)
        }
    }

    fun cancelAll(){
        // "Exit Clear" makes each task skip removing itself, and holding the map's lock keeps
        // other threads from changing it during iteration; it is cleared once afterwards.
        synchronized(taskMap) {
            for (task in taskMap){
                task.value.doFailure(Throwable("Exit Clear"))
            }
            taskMap.clear()
        }
    }

    /**
     * Reports with ChannelSocket as the source, along with the message's session id, uuid and
     * time.
     */
    fun reportStatus(message: IMessage, success: Boolean) {
        MessageCenter.instance.dispatchMessageStatus(ChannelSocket,message.sessionId,message.uuid,success,message.time)
    }

    fun enqueue(message: IMessage, errorMessage: String?, callback: ValueCallback2<Boolean>?) {
        val instant = MessageMapping.toMessageInstant(message,errorMessage)
        // 对数据大小进行预检查
        if(!MessageSizeChecker.isWithinSizeLimit(instant.ext)){
            callback?.onFailure(Throwable("Maximum length 2048 bytes"))
            reportStatus(message,false)
            return
        }
        val task = MessageSendTask(instant,callback,message,message.uuid,message.uuid)
        // The session id must not be null; the !! throws before the task is stored.
        sessionIds[message.uuid] = instant.sessionId!!
        // The task is stored before it executes, so a quick result passed to complete can find it.
        taskMap[message.uuid] = task
        executor.execute(task)
    }
}
