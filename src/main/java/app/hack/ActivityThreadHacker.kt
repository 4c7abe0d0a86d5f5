/*
 * Puts CallbackDispatcher in front of ActivityThread's mH handler by reflection. hack reads
 * sCurrentActivityThread, then its mH, then the mCallback field on mH's superclass, stores mH and
 * the old callback in the singleton dispatcher, and writes the dispatcher into mCallback. Each
 * message then goes first to interceptors in key order, then to the old callback, then to
 * mH.handleMessage inside a try/catch. A throwable whose stack trace contains one of
 * ignoredExceptionMessages is logged and swallowed, while any other is logged and rethrown. A
 * failure anywhere in the reflection is caught and logged.
 */
package app.hack

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

import com.bx.calmelor.trace.core.AppMethodBeat

import app.log.Logger2
import app.calmelor.CalmelorMonitor
import android.util.Log

import java.util.SortedMap
import java.util.TreeMap

object ActivityThreadHacker {

    private val dispatcher: CallbackDispatcher

    init {
        AppMethodBeat.i(23063)
        dispatcher = CallbackDispatcher()
        AppMethodBeat.o(23063)
    }

    /**
     * These are matched as plain substrings of the whole stack trace text, so a match in any frame
     * or nested cause counts.
     */
    val ignoredExceptionMessages: Array<String> = arrayOf(
            "DeadSystemException",
            "RemoteException",
            "RemoteServiceException",
            "reportSizeConfigurations: ActivityRecord not found",
            "Activity top position already set to onTop=false"
    )

    open class CallbackDispatcher : Handler.Callback {
        // A TreeMap iterates in ascending key order, so an interceptor with a lower key gets the
        // first chance to consume a message.
        private val callbacks: SortedMap<Int, MessageInterceptor> = TreeMap()
        private var handler: Handler? = null
        // Holds the value mCallback had before the dispatcher replaced it. It runs before mH, and
        // a true result stops mH from seeing the message.
        var callback: Handler.Callback? = null

        init {
            AppMethodBeat.i(23059)
            AppMethodBeat.o(23059)
        }

        // handleMessage calls onMessage and then returns intercept(), which is false here, so by
        // default an interceptor only observes and lets the message continue.
        open class MessageInterceptor : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                AppMethodBeat.i(23052)
                onMessage(msg)
                val result = intercept()
                AppMethodBeat.o(23052)
                return result
            }

            open fun intercept(): Boolean {
                return false
            }

            open fun onMessage(msg: Message) {
                AppMethodBeat.i(23053)
                AppMethodBeat.o(23053)
            }
        }

        // Returns true once the old callback or mH has handled the message, and false only when no
        // handler was captured.
        private fun dispatchMessage(msg: Message): Boolean {
            AppMethodBeat.i(23057)
            if (callback?.handleMessage(msg) == true) {
                AppMethodBeat.o(23057)
                return true
            }
            if (handler == null) {
                AppMethodBeat.o(23057)
                return false
            }
            // Calls handleMessage directly rather than dispatchMessage, so the message does not
            // loop back into mCallback and this dispatcher.
            handler?.handleMessage(msg)
            AppMethodBeat.o(23057)
            return true
        }

        fun setHandler(handler: Handler?) {
            AppMethodBeat.i(23054)
            this.handler = handler

            if (handler == null) {
                CalmelorMonitor.logInfo("ActivityThreadHacker", "hackMH", "mH is null")
            }
            AppMethodBeat.o(23054)
        }

        // Returns true on every normal exit, so Handler.dispatchMessage treats the message as
        // consumed and does not call mH.handleMessage a second time.
        fun tryDispatchMessage(msg: Message): Boolean {
            AppMethodBeat.i(23056)
            try {
                // 将逻辑保护在try/catch里，使得ActivityThread下次能够处理消息
                dispatchMessage(msg)
            } catch (e: Throwable) {
                val crashStack = Log.getStackTraceString(e)
                CalmelorMonitor.logInfo("ActivityThreadHacker", "tryDispatchMessage", "Error: ${e.cause?.toString()}", crashStack)
                // The loop variable shadows the msg parameter and holds an ignored-message string.
                // For example, a trace naming DeadSystemException matches, so true is returned and
                // the throwable is dropped.
                for (msg in ignoredExceptionMessages) {
                    if (crashStack.contains(msg)) {
                        AppMethodBeat.o(23056)
                        return true
                    }
                }
                AppMethodBeat.o(23056)
                // Any other throwable propagates to the handler's caller after it has been logged.
                throw e
            }
            AppMethodBeat.o(23056)
            return true
        }

        override fun handleMessage(msg: Message): Boolean {
            AppMethodBeat.i(23055)
            // The first interceptor that returns true consumes the message, so neither the old
            // callback nor mH sees it.
            for (pair in callbacks) {
                if (pair.value.handleMessage(msg)) {
                    AppMethodBeat.o(23055)
                    return true
                }
            }
            val result = tryDispatchMessage(msg)
            AppMethodBeat.o(23055)
            return result
        }
    }

    fun hack() {
        AppMethodBeat.i(23060)
        hackHandler()
        AppMethodBeat.o(23060)
    }

    @SuppressLint("PrivateApi")
    private fun hackHandler() {
        AppMethodBeat.i(23061)
        try {
            // sCurrentActivityThread is a static field, so Field.get ignores the object passed in
            // at the next steps.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThreadField = activityThreadClass.getDeclaredField("sCurrentActivityThread")
            activityThreadField.isAccessible = true
            val activityThreadValue = activityThreadField.get(activityThreadClass)
            val mHField = activityThreadClass.getDeclaredField("mH")
            mHField.isAccessible = true
            val mHValue = mHField.get(activityThreadValue)

            // This looks up mCallback on the direct superclass of mH's class and assumes mH
            // extends Handler directly.
            val superClass = mHValue::class.java.superclass
            val callbackField = superClass?.getDeclaredField("mCallback")
            callbackField?.isAccessible = true
            val callbackValue = callbackField?.get(mHValue) as? Handler.Callback

            // mH and the old callback are stored before the dispatcher is installed, so the first
            // message that reaches the dispatcher already has both.
            dispatcher.setHandler(mHValue as? Handler)
            dispatcher.callback = callbackValue

            // From here on, every message for mH goes through dispatcher.handleMessage first.
            callbackField?.set(mHValue, dispatcher)
            Logger2.log("ActivityThreadHacker", "hack success")
        } catch (e: Throwable) {
            e.printStackTrace()
            CalmelorMonitor.logInfo("ActivityThreadHacker", "realHack", "hack Failed")
        }
        AppMethodBeat.o(23061)
    }
}
