package app.bridge

/**
 * Shows the toasts that H5 pages ask for, in place of the container's own.
 */
interface ProgressListener {

    fun showToast(message: String?, type: Int)
}
