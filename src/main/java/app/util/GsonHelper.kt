/*
 * Wraps Gson and org.json parsing with null handling. fromJson and toJson return null for null
 * input. stringToJSONObject and fromJsonWithType catch parse exceptions, report them through
 * HermesLogger.reportEvent with the offending content, and return null. A Map target is sent to
 * JSONHelper instead of Gson.
 */
package app.util

import app.log2.HermesLogger
import com.bx.calmelor.trace.core.AppMethodBeat
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * GSON工具助手【JSON解析】
 */
object GsonHelper {

    fun <T> fromJson(json: String?, clazz: Class<T>?): T? {
        AppMethodBeat.i(16215)
        var result: T? = null
        if (json != null) {
            // Unlike the other methods here, this call is not wrapped in a try, so a Gson
            // exception on malformed json reaches the caller.
            result = Gson().fromJson(json, clazz)
        }
        AppMethodBeat.o(16215)
        return result
    }

    fun stringToJSONObject(jsonString: String?): JSONObject? {
        AppMethodBeat.i(16217)

        var jsonObject: JSONObject? = null

        if (jsonString != null) {
            try {
                jsonObject = JSONObject(jsonString)
            } catch (e: Exception) {
                val message = e.message ?: ""
                HermesLogger.reportEvent("JSON_PARSER", "toJSONObject", message, "content= $jsonString ")
            }
            AppMethodBeat.o(16217)
            return jsonObject
        } else {
            AppMethodBeat.o(16217)
            return null
        }
    }

    fun <T> fromJsonWithType(json: String?, type: TypeToken<T>): T? {
        AppMethodBeat.i(16216)

        // Only a raw type of exactly Map takes this path, so Map tokens get JSONHelper's map,
        // which holds non-object text under "ext", while HashMap tokens still go to Gson.
        if (type.rawType == Map::class.java) {
            val map = JSONHelper.toMap(json)
            AppMethodBeat.o(16216)
            return map as T?
        }
        var result: T? = null
        try {
            result = GsonBuilder().create().fromJson(json, type.type)
        } catch (e: Exception) {
            val message = e.message ?: ""
            HermesLogger.reportEvent("JSON_PARSER", "fromJson", message, " ${type.type} ,json= $json ")
        }
        AppMethodBeat.o(16216)
        return result
    }

    fun <T> toJson(obj: T?): String? {
        AppMethodBeat.i(16214)
        var json: String? = null
        if (obj != null) {
            json = GsonBuilder().disableHtmlEscaping().create().toJson(obj)
        }
        AppMethodBeat.o(16214)
        return json
    }
}
