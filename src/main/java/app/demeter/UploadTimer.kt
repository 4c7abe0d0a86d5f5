/*
 * Runs a self-rescheduling timer on a dedicated HandlerThread. schedule posts the first tick, and
 * each tick hands UploadTask to TaskExecutor and posts the next tick after CodelogConfig.interval.
 * Every call to schedule starts another chain of ticks.
 */
package app.demeter

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.executor.CodelogConfig
import app.executor.TaskExecutor

/**
 * 弹性定时器
 */
internal class UploadTimer : Handler.Callback {

    /**
     * The message code that identifies a tick. Only messages with this code trigger an upload and
     * a reschedule.
     */
    private val tickMessage = 101
    private var handler: Handler? = null

    init {
        val thread = HandlerThread("DemeterTimerThread")
        thread.start()
        handler = Handler(thread.looper, this)
    }

    fun schedule() {
        handler?.sendEmptyMessage(tickMessage)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (handler == null) {
            return true
        }
        if (msg?.what == tickMessage) {
            //执行 task
            TaskExecutor.executor.execute(UploadTask)
            //调度 handler 创建下一个定时器
            handler!!.sendEmptyMessageDelayed(tickMessage, CodelogConfig.interval)
        }

        return true
    }

    companion object {

        /**
         * This is the single shared timer. Its thread starts when it is first accessed.
         */
        val instance: UploadTimer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadTimer()
        }
    }

    object UploadTask : Runnable {
        override fun run() {
            ContentUploader.upload()
        }
    }

}
