/*
 * Receives per-message attachment progress fanned out by MessageCenter.dispatchAttachProgress.
 */
package im.message

interface AttachProgressListener {
    fun onAttachProgress(msgid: String, percent: Double, updateTime: Long)
}
