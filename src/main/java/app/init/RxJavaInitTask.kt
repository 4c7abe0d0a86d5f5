/*
 * A startup module tagged "RxJava" whose init installs a process-wide RxJava error handler;
 * lateInit does nothing. The handler replaces RxJava's default handling of errors that have no
 * subscriber to take them, which would otherwise reach the thread's uncaught-exception handler. In
 * debug environments it prints the stack trace and shows it in a toast. In all other environments
 * such errors are dropped with no output.
 */
package app.init

import android.app.Application
import android.util.Log
import io.reactivex.plugins.RxJavaPlugins
import app.toast.ToastUtils2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService
import startup.InitModule
import io.reactivex.functions.Consumer

class RxJavaInitTask: InitModule() {
    override fun tag(): String {
        return "RxJava"
    }

    override fun init(application: Application?) {
        AppMethodBeat.i(24753)
        registerRxErrorHandler()
        AppMethodBeat.o(24753)
    }

    override fun lateInit(application: Application?) {

    }

    fun registerRxErrorHandler() {
        AppMethodBeat.i(24754)
        // 设置RxJava全局错误处理
        RxJavaPlugins.setErrorHandler(RxErrorHandler)
        AppMethodBeat.o(24754)
    }

    private object RxErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            AppMethodBeat.i(24748)
            AppMethodBeat.i(24749)
            // A null throwable is ignored.
            if (e != null) {
                if (EnvironmentService.getInstance().isDebug()) {
                    val errorStr = Log.getStackTraceString(e)
                    e.printStackTrace()
                    // The toast carries the whole stack-trace string, not just the message.
                    ToastUtils2.show("Rxjava默认异常,具体看Log:$errorStr")
                }
            }
            AppMethodBeat.o(24749)
            AppMethodBeat.o(24748)
        }
    }
}
