/*
 * Describes one download: its URL and target directory, the status and retry state that
 * DownloadQueue reads, and a start time. run, onError and onComplete extend BaseDownloadTask's
 * flow. They stamp the first start time, set the status and count failures before telling the
 * listener. Equality and hash use the URL alone, which matches the queue's URL-keyed map and its
 * list removal.
 */
package app.download3

import android.os.SystemClock

import com.bx.calmelor.trace.core.AppMethodBeat

import yp.BaseDownloadTask

import java.io.File

class DownloadTask(
    private val taskUrl: String, //文件URL
    private val dirPath: String //文件存放路径
) : BaseDownloadTask() {

    private var listener: TaskListener? = null//下载监听
    private var fileName: String? = null
    var startTime = 0L
        private set
    var retryCount = 0
        private set
    var maxRetryTimes = 0
    var prior = false
    /**
     * Holds one of the TASK_ constants; markQueued, run and markIdle move it between states.
     */
    var status = 0

    companion object {
        const val TASK_IDLE = 0
        const val TASK_QUEUE = 1
        const val TASK_RUNNING = 2
        const val TASK_ERROR = 3
    }

    override fun getDirPath(): String {
        return dirPath
    }

    override fun getFileName(): String {
        // Falls back to the base class name when no name is set or the name is empty.
        return if (fileName.isNullOrEmpty()) {
            super.getFileName()
        } else {
            fileName!!
        }
    }

    override fun getUrl() = taskUrl

    fun getFilePath() = "${getDirPath()}${File.separator}${getFileName()}"

    fun getListener() = listener

    fun isPrior() = prior

    /**
     * 任务是否已在处理中（排队、运行或出错）
     */
    fun isActive(): Boolean {
        return status == TASK_QUEUE || status == TASK_RUNNING || status == TASK_ERROR
    }


    /**
     * onError increments retryCount before the listener asks, so maxRetryTimes caps the total
     * number of attempts. With 2, the first failure (count 1) retries and the second (count 2) is
     * final; with 0, no failure retries.
     */
    fun canRetry(): Boolean {
        return retryCount < maxRetryTimes
    }

    fun markQueued() {
        this.status = TASK_QUEUE
    }

    fun markIdle() {
        this.status = TASK_IDLE
    }

    override fun run() {
        AppMethodBeat.i(20095)
        // Only the first run stamps startTime, so retries keep the original start.
        if (startTime == 0L) {
            startTime = SystemClock.elapsedRealtime()
        }
        status = TASK_RUNNING
        super.run()
        AppMethodBeat.o(20095)
    }

    override fun onError(e: Exception?) {
        AppMethodBeat.i(20094)
        super.onError(e)
        retryCount++
        listener?.onTaskError(this)
        AppMethodBeat.o(20094)
    }

    override fun onComplete(path: String?) {
        AppMethodBeat.i(20093)
        super.onComplete(path)
        listener?.onTaskComplete(this, path)
        AppMethodBeat.o(20093)
    }

    fun setListener(listener: TaskListener?) {
        this.listener = listener
    }

    override fun equals(other: Any?): Boolean {
        AppMethodBeat.i(20099)
        if (this === other) {
            AppMethodBeat.o(20099)
            return true
        }
        // The class must match exactly, so a subclass instance never equals a DownloadTask.
        if (other?.javaClass != javaClass) {
            AppMethodBeat.o(20099)
            return false
        }
        other as DownloadTask
        if (taskUrl != other.taskUrl) {
            AppMethodBeat.o(20099)
            return false
        }
        AppMethodBeat.o(20099)
        return true
    }

    override fun hashCode(): Int {
        AppMethodBeat.i(20100)
        val hashCode = taskUrl.hashCode()
        AppMethodBeat.o(20100)
        return hashCode
    }

    override fun toString(): String {
        AppMethodBeat.i(20098)
        val result =
            "IMResTask(uri='$taskUrl', filePath=${getFilePath()}, prior=$prior, retryTimes=${retryCount}, status=${status})"

        AppMethodBeat.o(20098)
        return result
    }

}
