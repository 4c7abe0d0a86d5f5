/*
 * Interface for a host that handles H5 page permissions, resume, activity results, file uploads
 * and toasts. The page argument is nullable, and most results come back through function
 * callbacks.
 */
package app.bridge

import android.content.Intent
import app.webview2.H5Page

interface ActivityResultHandler {
    fun requestPermission(page: H5Page?, granted: (Boolean) -> Unit)

    fun onResume(page: H5Page?)

    fun onActivityResult(page: H5Page?, i: Int, j: Int, intent: Intent?)

    fun setVisible(visible: Boolean)

    fun uploadFile(page: H5Page?, json: String?, type: Boolean, locked: (Boolean) -> Unit, granted: (String) -> Unit, callback: (String) -> Unit)

    fun showToast(message: String)

    fun dismiss()
}
