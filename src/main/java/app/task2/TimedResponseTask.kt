/*
 * Runs a task whose result arrives asynchronously, blocking the running thread until doResponse or
 * doFailure reports it or the timeout passes. run resets the responded flag, calls onStart, then
 * waits on a one-shot latch. Whichever report call comes first sets the flag under a lock,
 * releases the latch and invokes its callback on the reporting thread. If nothing has been
 * reported when the wait ends, run reports failure with a "task timeout" Throwable.
 */
package app.task2

import app.log2.HermesLogger
import java.util.concurrent.BrokenBarrierException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 当任务自己会执行下去的时候可以用这个接口
 * 这个任务在某个时候结束后会回调结果
 */
abstract class TimedResponseTask<T>(
    private val timeoutMillis: Long = 15 * 1000L,
    private val taskTag: String? = null
) : Runnable {
    private val tag = javaClass.simpleName
    private val latch: CountDownLatch = CountDownLatch(1)
    /**
     * Drawn from a counter shared by all instances, so ids rise in creation order; the id is used
     * only in log lines.
     */
    private val taskId = taskCounter.getAndIncrement()

    @Volatile
    private var responded = false
    private val lock = Any()
    /**
     * 任务开始时被调用，底层直接调用
     */
    abstract fun onStart()

    /**
     * 在任务成功时被调用，这个方法会在在 doResponse 后执行
     *
     * @param t 结果
     */
    abstract fun onResponse(t: T)

    /**
     * 在任务失败时被调用，这个方法会在在 doFailure 后执行
     */
    abstract fun onFailure(throwable: Throwable?)

    /**
     * 这个方法用来通知任务成功，值可以为空
     *
     * @param t 结果
     */
    fun doResponse(t: T) {
        synchronized(lock) {
            // Later reports, including a response that arrives after run has already timed out,
            // are logged as an event and dropped.
            if (responded) {
                HermesLogger.reportEvent(
                    tag,
                    tag, "callback status", "You should call doResponse or doFinish only once!"
                )
                return
            }
            responded = true
        }
        HermesLogger.info(tag, "taskTga" + this.taskTag + " , taskId:" + this.taskId + " , doResponse" + t)
        // The latch is released before onResponse runs, so run may return while the callback is
        // still executing.
        latch.countDown()
        onResponse(t)
    }

    /**
     * 这个方法用来通知任务失败，值可以为空
     */
    fun doFailure(throwable: Throwable?) {
        synchronized(lock) {
            if (responded) {
                HermesLogger.reportEvent(
                    tag,
                    tag, "callback status", "You should call doResponse or doFinish only once!"
                )
                return

            }
            responded = true
        }
        HermesLogger.info(tag, "taskTga" + this.taskTag + " , taskId:" + this.taskId + " , doFailure" + throwable)
        latch.countDown()
        onFailure(throwable)
    }

    fun getTaskTag(): String? {
        return taskTag
    }


    override fun run() {
        HermesLogger.info(tag, "taskTga" + this.taskTag + " , taskId:" + this.taskId + " ,run")
        responded = false
        onStart()
        try {
            // A timeout of zero or less waits with no limit. The timed await's boolean result is
            // ignored, and the flag is checked instead.
            if (timeoutMillis > 0) {
                latch.await(timeoutMillis, TimeUnit.MILLISECONDS)
            } else {
                latch.await()
            }
        } catch (e: InterruptedException) {
            HermesLogger.error(tag, "taskTga" + this.taskTag + " , taskId:" + this.taskId + " , InterruptedException")
            e.printStackTrace()
        } catch (e: BrokenBarrierException) {
            e.printStackTrace()
            HermesLogger.error(tag, "taskTga" + this.taskTag + " , taskId:" + this.taskId + " , BrokenBarrierException")
        }
        // An interrupted wait also ends here, so it becomes a timeout failure unless a report has
        // already arrived.
        if (!responded) {
            doFailure(Throwable("task timeout"))
        }
    }

    companion object {
        private val taskCounter = AtomicInteger()
    }
}
