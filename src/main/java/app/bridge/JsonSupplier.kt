/*
 * Interface for objects that render themselves as a fastjson JSONObject.
 */
package app.bridge

import com.alibaba.fastjson.JSONObject

interface JsonSupplier {
    fun toJson(): JSONObject
}
