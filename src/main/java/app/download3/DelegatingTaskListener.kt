/*
 * Forwards both task callbacks to an optional delegate and does nothing when it is null;
 * subclasses override a callback to intercept it.
 */
package app.download3

abstract class DelegatingTaskListener(private val delegate: TaskListener?) : TaskListener {

    override fun onTaskError(task: DownloadTask) {
        delegate?.onTaskError(task)
    }

    override fun onTaskComplete(task: DownloadTask, path: String?) {
        delegate?.onTaskComplete(task, path)
    }

}
