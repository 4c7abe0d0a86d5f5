/*
 * Base class for models that convert to and from org.json objects. Subclasses supply toJson and
 * fromJson, and the shared helpers build on them: fromJsonObject creates an instance by reflection
 * and fills it through fromJson, toString returns the toJson text, and toMap turns the top-level
 * JSON keys into a string map.
 */
package api.response

import com.bx.calmelor.trace.core.AppMethodBeat

import org.json.JSONObject

abstract class JsonModel {

    companion object {
        fun <T : JsonModel> fromJsonObject(jsonObject: JSONObject?, clazz: Class<T>): T? {
            AppMethodBeat.i(18714)
            var data: T? = null
            if (jsonObject != null) {
                // clazz needs a public no-argument constructor, or getConstructor throws instead
                // of returning null.
                data = clazz.getConstructor().newInstance()
                data?.fromJson(jsonObject)
            }
            AppMethodBeat.o(18714)
            return data
        }
    }

    abstract fun toJson(): JSONObject

    override fun toString(): String {
        return toJson().toString()
    }

    abstract fun fromJson(jsonObject: JSONObject?)

    fun toMap(): Map<String, String> {
        val json = toJson()
        val tempMap = HashMap<String, String>()
        json.keys().forEach { key ->
            tempMap[key] = json.optString(key, null)
        }
        return tempMap
    }

}
