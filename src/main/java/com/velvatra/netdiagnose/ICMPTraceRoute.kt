/*
 * Runs a traceroute through a native library and reports to one shared callback. startTraceRoute
 * hands the type and host to native execute. While it runs, native code streams output through
 * appendResult, and the return code decides between success and failure. Set the callback before
 * starting, because it is read at each report.
 */
package com.velvatra.netdiagnose

import gp.TraceRouteCallback
import kotlin.jvm.JvmStatic

object ICMPTraceRoute {

    var callback: TraceRouteCallback? = null

    external fun cancel(): Int

    external fun execute(args: Array<String>): Int

    @JvmStatic
    fun cancelTraceRoute() {
        try {
            // This is not synchronized, so it can run while startTraceRoute holds the lock on
            // another thread.
            cancel()
        } catch (ex: Exception) {
            callback?.onFailed(-1, ex.toString())
        } catch (ex: Error) {
            callback?.onFailed(-1, ex.toString())
        }
    }

    @JvmStatic
    fun setTraceRouteCallback(callback: TraceRouteCallback?) {
        this.callback = callback
    }

    @Synchronized
    @JvmStatic
    fun startTraceRoute(hostname: String, type: String) {
        try {
            val command = arrayOf(type, hostname)
            val ret = execute(command)
            if (ret == 0) {
                callback?.onSuccess("success")
            } else {
                callback?.onFailed(ret, "failed_code=$ret")
            }
        } catch (ex: Exception) {
            callback?.onFailed(-1, ex.toString())
        } catch (ex: Error) {
            callback?.onFailed(-1, ex.toString())
        }
    }

    /**
     * native回调的方法，添加结果
     */
    fun appendResult(text: String) {
        callback?.onResultAppended(text)
    }

    init {
        try {
            System.loadLibrary("bxtraceroute")
        } catch (ex: Exception) {
            ex.printStackTrace()
        } catch (ex: Error) {
            ex.printStackTrace()
        }
    }
}
