/*
 * Base class for notification handlers, where each subclass fixes one type string. dispatch
 * ignores other types, parses matching bodies into dataType() with GsonHelper, and passes the
 * result to handleData. A null parse result logs the raw body. An exception from parsing or from
 * handleData is caught and logged with its message.
 */
package app.notification2

import app.log2.HermesLogger
import app.util.GsonHelper

abstract class NotificationHandler<T>(
    protected val notificationType: String,
) : NotificationListener {
    protected val tag: String = javaClass.simpleName

    abstract fun dataType(): Class<T>

    abstract fun handleData(data: T)

    fun dispatch(type: String, body: String) {
        if (notificationType != type) return

        try {
            GsonHelper.fromJson(body, dataType())?.let {
                handleData(it)
            } ?: HermesLogger.error(tag, "Parse data:${body}")
        } catch (e: Exception) {
            HermesLogger.error(tag, "Parse data:${e.message}")
        }
    }
}
