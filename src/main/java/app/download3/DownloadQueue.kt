/*
 * Keeps a URL-deduplicated queue of download tasks and hands them to DownloadDispatcher. enqueue
 * adds a task and wraps its listener. The wrapper's callbacks call finishTask to drop or requeue
 * the task, then call startWaiting, so each finished download pulls in the next one. taskList and
 * taskMap change only while the taskList monitor is held.
 */
package app.download3

import com.bx.calmelor.trace.core.AppMethodBeat

import yp.DownloadDispatcher

import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class DownloadQueue {

    private val taskList by lazy { LinkedList<DownloadTask>() }

    private val taskMap by lazy { ConcurrentHashMap<String, DownloadTask>() }

    fun enqueue(task: DownloadTask) {
        AppMethodBeat.i(20078);
        // A task is dispatched only for a new URL; a duplicate enqueue leaves the task already
        // queued unchanged.
        if (synchronized(taskList) { addIfAbsent(task) }) {
            startWaiting()
        }
        AppMethodBeat.o(20078);
    }

    /**
     * Skips queued, running or errored tasks, and marks each idle one queued before dispatching
     * it. Idle prior tasks keep the walk going, and the first idle non-prior task ends it.
     * Example: an all-idle list [P1, P2, N1, N2] sends P1, P2 and N1.
     */
    fun startWaiting() {
        AppMethodBeat.i(20085);
        synchronized(taskList) {
            if (taskList.isNotEmpty()) {
                for (task in taskList) {
                    if (task.isActive()) {
                        continue
                    }
                    val executor = DownloadDispatcher.getInstance()
                    task.markQueued()
                    executor.dispatch(task)
                    if (!task.isPrior()) {
                        //非优先任务只提交一个，随后停止遍历
                        break
                    }
                }

            }
        }
        AppMethodBeat.o(20085);
    }

    private fun wrapListener(task: DownloadTask) {
        AppMethodBeat.i(20082);
        val originListener = task.getListener()
        // A task that is already wrapped keeps its listener, so wrappers never stack.
        if (originListener is DelegatingTaskListener) {
            AppMethodBeat.o(20082);
            return
        }
        task.setListener(object : DelegatingTaskListener(originListener) {
            override fun onTaskError(task: DownloadTask) {
                AppMethodBeat.i(20068);
                // On a retry the caller's listener is not told, and the task goes back to the
                // tail.
                val willRetry = task.canRetry()
                finishTask(task, willRetry)
                if (!willRetry) {
                    super.onTaskError(task)
                }
                startWaiting()
                AppMethodBeat.o(20068);
            }


            override fun onTaskComplete(task: DownloadTask, path: String?) {
                AppMethodBeat.i(20067);
                finishTask(task, false)
                super.onTaskComplete(task, path)
                startWaiting()
                AppMethodBeat.o(20067);
            }

        })
        AppMethodBeat.o(20082);
    }

    private fun addIfAbsent(task: DownloadTask): Boolean {
        AppMethodBeat.i(20080);
        if (taskMap[task.getUrl()] != null) {
            AppMethodBeat.o(20080);
            return false
        }
        taskMap[task.getUrl()] = task
        // Prior tasks go to the head so that startWaiting reaches them first.
        if (task.isPrior()) {
            taskList.addFirst(task)
        } else {
            taskList.add(task)
        }
        wrapListener(task)
        AppMethodBeat.o(20080);
        return true
    }

    private fun finishTask(task: DownloadTask, willRetry: Boolean) {
        AppMethodBeat.i(20083);
        synchronized(taskList) {
            taskList.remove(task)
            if (willRetry) {
                task.markIdle()
                taskList.addLast(task)
            } else {
                taskMap.remove(task.getUrl())
            }
        }
        AppMethodBeat.o(20083);
    }

}
