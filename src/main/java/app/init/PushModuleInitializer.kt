package app.init

import android.app.Application
import app.push3.PushHelper
import appinit.InitModule

/**
 * Start-up module of push: starts the push service ("/onePush/service") through PushHelper.
 */
class PushModuleInitializer : InitModule() {

    override fun tag(): String = "PushInit"

    override fun acceptProcess(application: Application?, processName: String?): Boolean =
        application?.packageName == processName

    override fun runInit(application: Application?) {
        PushHelper.initOnePushService()
    }

    override fun runAsyncInit(application: Application?) {
    }
}
