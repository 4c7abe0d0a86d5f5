/*
 * Builds message ids of the form "<clientId>:<hex counter>", starting with a random UUID as
 * clientId; updateClientId can replace the prefix while the counter keeps running.
 */
package app.util

import android.util.Log
import com.bx.calmelor.trace.core.AppMethodBeat
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * 消息 ID 生成器（clientId + 递增计数器）
 */
object MsgIdGenerator {

    private var clientId: String
    private val counter = AtomicInteger()

    init {
        AppMethodBeat.i(16221)
        clientId = UUID.randomUUID().toString()
        AppMethodBeat.o(16221)
    }

    fun generate(): String {
        AppMethodBeat.i(16220)
        // getAndIncrement gives concurrent callers distinct values; the first call uses 0, so the
        // 11th uses 10, written "a".
        val id = "$clientId:${counter.getAndIncrement().toString(16)}"
        AppMethodBeat.o(16220)
        return id
    }

    fun updateClientId(clientId: String?) {
        AppMethodBeat.i(16219)
        // Null or empty ids are logged and ignored, so the previous prefix stays in use.
        if (clientId == null || clientId.isEmpty()) {
            Log.e("MsgIdGenerator", "updateClientId clientId is Null Or Empty")
            AppMethodBeat.o(16219)
            return
        }

        MsgIdGenerator.clientId = clientId
        AppMethodBeat.o(16219)
    }
}
