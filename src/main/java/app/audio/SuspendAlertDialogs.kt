/*
 * Shows the focus-loss notice as a one-button SimpleDialog on the activity AppLifecycleManager
 * reports as current. With no current activity it does nothing.
 */
package app.audio

import android.content.DialogInterface

import lifecycle.AppLifecycleManager
import layout.SimpleDialog

object SuspendAlertDialogs {

    /**
     * 焦点被抢的弹窗提示
     */
    @JvmStatic
    @JvmOverloads
    fun showSuspendAlert(listener: DialogInterface.OnClickListener? = null) {
        val app = AppLifecycleManager.getInstance()
        val curActivity = app.currentActivity
        if (curActivity == null) return

        SimpleDialog.Builder(curActivity)
                .setTitle("aaa")
                .setButton("aaa", listener)
                .show()
    }
}
