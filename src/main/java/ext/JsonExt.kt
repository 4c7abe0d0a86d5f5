package ext

import org.json.JSONObject

/**
 * The object's JSON text, as sent in report bodies.
 */
fun JSONObject.toJsonString(): String? = toString()
