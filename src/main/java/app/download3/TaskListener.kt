/*
 * Callbacks that a DownloadTask fires on failure, or on completion with its path.
 */
package app.download3

interface TaskListener {

    fun onTaskError(task: DownloadTask)

    fun onTaskComplete(task: DownloadTask, path: String?)


}
