/*
 * A startup module tagged "SoLoader" whose init starts SoLoader with the given application and
 * false for the native-exopackage flag; lateInit does nothing.
 */
package app.init

import android.app.Application
import com.bx.calmelor.trace.core.AppMethodBeat
import com.facebook.soloader.SoLoader
import startup.InitModule

class SoLoaderInitTask: InitModule() {
    override fun tag(): String {
        return "SoLoader"
    }

    override fun init(application: Application?) {
        AppMethodBeat.i(24789)
        SoLoader.init(application, false)
        AppMethodBeat.o(24789)
    }

    override fun lateInit(application: Application?) {}
}
