/*
 * Sends one network log line to an optional callback from NetworkHelper and to LogPrinter, tagging
 * it with the identity hash of the given instance.
 */
package app.mercury.log

import network.NetworkHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import logging.LogPrinter

/**
 * 网络日志
 *
 */
object MercuryLogger {

    /**
     *
     * @param instance Mercury实例
     * @param level 日志级别
     * @param log 日志信息
     */
    fun log(instance: Any, level: Int, log: String) {
        AppMethodBeat.i(13160)
        // The identity hash is used so that lines from different instances can be told apart even
        // if their classes override hashCode.
        val hashCode = System.identityHashCode(instance)
        val callback = NetworkHelper.getCallback()
        callback?.let { it(level, "Mercury@${hashCode}: $log") }
        // If printing fails with an Exception or an Error, the failure is only printed and is not
        // passed to the caller.
        try {
            LogPrinter.print("Mercury@${hashCode}: $log", 7)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        AppMethodBeat.o(13160)
    }

}
