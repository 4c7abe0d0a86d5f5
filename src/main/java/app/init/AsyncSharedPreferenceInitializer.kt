/*
 * A startup module that starts a background thread to call UserManager's getAccessToken. This
 * warms UserManager off the main thread. Any Throwable is caught and printed, so a failure does
 * not crash the thread. lateInit does nothing.
 */
package app.init

import android.annotation.SuppressLint
import android.app.Application
import startup.InitModule
import app.user2.UserManager

/**
 * 在子线程中预先初始化 UserManager
 */
class AsyncSharedPreferenceInitializer : InitModule() {
    /**
     * This is true only when the process name equals the package name.
     */
    override fun isMainProcess(application: Application?, processName: String?): Boolean {
        return application?.packageName == processName
    }

    @SuppressLint("CheckResult")
    override fun init(application: Application?) {
        // Each init call starts a new thread that runs the same shared task.
        val initThread = Thread(UserDataFlushTask)
        initThread.start()
    }

    override fun lateInit(application: Application?) {
    }

    override fun tag(): String {
        return "AsyncSharedPreference"
    }

    private object UserDataFlushTask : Runnable {
        override fun run() {
            try {
                UserManager.getInstance().getAccessToken()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
