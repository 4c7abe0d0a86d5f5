/*
 * Turns a MonitorData into the JSON object that is sent on upload. Fields are renamed (eventName
 * becomes scene, stepName becomes event, duration becomes value), and blank optional fields are
 * left out.
 */
package monitor.upload

import app.monitor.PerformanceMonitor
import com.bx.calmelor.storage.MonitorData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import text.isNullOrBlank

class MonitorDataSerializer : JsonSerializer<MonitorData> {
    override fun serialize(
        src: MonitorData?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val json = JsonObject()
        // A null source gives an empty object, not JSON null.
        if (src != null) {
            json.addProperty("scene", src.eventName)
            json.addProperty("event", src.stepName)
            json.addProperty("traceId", src.traceId)
            // The timestamp is sent as a string, while the double duration is truncated to a whole
            // long, so 12.9 becomes 12.
            json.addProperty("timestamp", src.timestamp.toString())
            json.addProperty("value", src.duration.toLong())
            if (!isNullOrBlank(src.level)) {
                json.addProperty("level", src.level)
            }
            if (!isNullOrBlank(src.reason)) {
                json.addProperty("reason", src.reason)
            }
            if (!isNullOrBlank(src.content)) {
                json.addProperty("content", src.content)
            }
            // ext is added as a nested object only when non-empty; eventType is never serialized.
            if (src.ext != null && src.ext.isNotEmpty()) {
                json.add("ext", PerformanceMonitor.instance.gson.toJsonTree(src.ext))
            }
        }
        return json
    }
}
