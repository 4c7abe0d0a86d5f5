/*
 * Converts between JSON text, org.json objects and plain Kotlin maps and lists, recursing in both
 * directions. JSONObject and JSONArray become HashMap and ArrayList through jsonObjectToMap and
 * jsonArrayToList. Maps and lists become JSONObject and JSONArray through mapToJSONObject and
 * toJSONArray. stringToMap and toMap fall back to an "ext" entry rather than null for non-empty
 * text. A null element in an outgoing list or map throws NullPointerException.
 */
package app.util

import android.text.TextUtils
import app.log2.HermesLogger
import com.bx.calmelor.trace.core.AppMethodBeat
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * JSON 工具助手【转JSONObject、List、stringToMap、mapToJSONObject等】
 */
object JSONHelper {

    fun toJSONObject(data: String?): JSONObject? {
        AppMethodBeat.i(16206)
        // Empty text returns null without logging; any other text that does not parse is logged
        // and also returns null.
        if (data == null || data.length == 0) {
            AppMethodBeat.o(16206)
            return null
        }

        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(data)
        } catch (e: JSONException) {
            HermesLogger.error("JSONHelper", "toJSONObject error $data e=$e")
        }
        AppMethodBeat.o(16206)
        return jsonObject
    }

    /**
     * Nested lists and maps are converted recursively, and any other element is put as it is.
     * Example: listOf(1, mapOf("a" to 2)) becomes [1,{"a":2}].
     */
    fun toJSONArray(datas: List<*>?): JSONArray? {
        AppMethodBeat.i(16212)
        val result: JSONArray?
        if (datas == null) {
            result = null
        } else {
            val jsonArray = JSONArray()
            for (data in datas) {
                // One null element aborts the whole conversion, so callers must drop nulls before
                // calling.
                if (data == null) {
                    throw NullPointerException()
                }

                if (data is List<*>) {
                    jsonArray.put(toJSONArray(data))
                } else if (data is Map<*, *>) {
                    jsonArray.put(mapToJSONObject(data))
                } else {
                    jsonArray.put(data)
                }
            }
            result = jsonArray
        }
        AppMethodBeat.o(16212)
        return result
    }

    fun mapToJSONString(data: Map<*, *>?): String? {
        AppMethodBeat.i(16205)
        if (data == null) {
            AppMethodBeat.o(16205)
            return null
        }
        // An empty map gives null rather than "{}", and MessageSizeChecker counts that null as
        // within the limit.
        if (data.isEmpty()) {
            AppMethodBeat.o(16205)
            return null
        }
        // The NullPointerException thrown for a null map value, and any other failure, becomes a
        // logged null result here.
        val jsonString: String? = try {
            mapToJSONObject(data).toString()
        } catch (e: Exception) {
            HermesLogger.error("JSONHelper", "toString exception =${e.message}")
            null
        }
        AppMethodBeat.o(16205)
        return jsonString
    }

    fun jsonArrayToList(data: JSONArray?): List<*>? {
        AppMethodBeat.i(16210)
        val result: List<Any?>?
        if (data == null) {
            result = null
        } else {
            val list = ArrayList<Any?>(data.length())
            var index: Int = 0
            val length: Int = data.length()
            while (index < length) {
                // JSONObject.NULL and primitive values are not JSONArray or JSONObject, so they
                // are added unchanged.
                val obj = data.get(index)
                if (obj is JSONArray) {
                    list.add(jsonArrayToList(obj))
                } else if (obj is JSONObject) {
                    list.add(jsonObjectToMap(obj))
                } else {
                    list.add(obj)
                }
                ++index
            }
            result = list
        }
        AppMethodBeat.o(16210)
        return result
    }

    fun jsonObjectToMap(jsonObject: JSONObject?): MutableMap<String, Any?>? {
        AppMethodBeat.i(16209)
        val result: MutableMap<String, Any?>?
        if (jsonObject == null) {
            result = null
        } else {
            // The result is a HashMap, so key order from the JSON text is not kept.
            val map = HashMap<String, Any?>(jsonObject.length())
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val obj = jsonObject.get(key)
                if (obj is JSONArray) {
                    map[key] = jsonArrayToList(obj)
                } else if (obj is JSONObject) {
                    map[key] = jsonObjectToMap(obj)
                } else {
                    map[key] = obj
                }
            }
            result = map
        }
        AppMethodBeat.o(16209)
        return result
    }

    fun mapToJSONObject(data: Map<*, *>?): JSONObject? {
        AppMethodBeat.i(16211)
        val result: JSONObject?
        if (data == null) {
            result = null
        } else {
            val jsonObject = JSONObject()

            val iterator = data.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                // Keys of any type become their toString form, so the key 1 is written as "1".
                val key = entry.key.toString()
                val value = entry.value
                if (value == null) {
                    throw NullPointerException()
                }

                if (value is List<*>) {
                    jsonObject.put(key, toJSONArray(value))
                } else if (value is Map<*, *>) {
                    jsonObject.put(key, mapToJSONObject(value))
                } else if (value is JSONObject) {
                    jsonObject.put(key, mapToJSONObject(jsonObjectToMap(value)))
                } else if (value is JSONArray) {
                    jsonObject.put(key, toJSONArray(jsonArrayToList(value)))
                } else {
                    jsonObject.put(key, value)
                }
            }
            result = jsonObject
        }
        AppMethodBeat.o(16211)
        return result
    }

    fun stringToMap(data: String?): MutableMap<String, Any?>? {
        AppMethodBeat.i(16208)
        val result: MutableMap<String, Any?>?
        if (TextUtils.isEmpty(data)) {
            result = null
        } else {
            var map: MutableMap<String, Any?>? = null
            try {
                // toJSONObject returns null for malformed text, so map stays null and the finally
                // block supplies the fallback.
                map = jsonObjectToMap(toJSONObject(data))
            } catch (e: JSONException) {
                HermesLogger.error("JSONHelper", "toMap exception =${e.message}")
            } finally {
                // 解析不出结果时，把原始内容放到 "ext" 中
                if (map == null) {
                    // Example: "hello" is not a JSON object, so the result is {"ext": "hello"}; an
                    // array string such as "[1,2]" also lands here.
                    map = HashMap(1)
                    map["ext"] = data
                }
            }
            result = map
        }
        AppMethodBeat.o(16208)
        return result
    }

    /**
     * Returns the same result as stringToMap; GsonHelper.fromJsonWithType calls this for Map
     * types.
     */
    fun toMap(data: String?): MutableMap<String, Any?>? {
        AppMethodBeat.i(16207)
        val map = stringToMap(data)
        AppMethodBeat.o(16207)
        return map
    }

}
