/*
 * Defers push setup and default domain loading to the main thread, only in the process whose name
 * equals the package name; the async hook does nothing.
 */
package app.init

import android.app.Application
import app.push2.AsyncProcessUtils
import app.util6.WhiteDomainManager
import appinit.InitModule
import com.bx.calmelor.trace.core.AppMethodBeat

class IdleModuleInit : InitModule() {

    override fun tag(): String = "IdleInit"

    override fun runAsyncInit(application: Application?) {
    }

    override fun runInit(application: Application?) {
        AppMethodBeat.i(24612);

        // The work goes to processOnMainThread as a Runnable, and application is passed on
        // unchanged, even when null.
        AsyncProcessUtils.processOnMainThread(Runnable {
            AppMethodBeat.i(24600);
            PushModuleInitializer().runInit(application)
            WhiteDomainManager.loadDefaultDomains()
            AppMethodBeat.o(24600);
        })

        AppMethodBeat.o(24612);
    }

    override fun acceptProcess(application: Application?, processName: String?): Boolean {
        AppMethodBeat.i(24613);
        // With a null application this is true only when processName is also null.
        val isCurProcess = application?.packageName == processName
        AppMethodBeat.o(24613);
        return isCurProcess
    }
}
