/*
 * Parses a JSON response string into an ApiResult whose data holds the "data" object converted by
 * JsonModel.fromJsonObject; when "data" is absent or not an object, data stays null.
 */
package api.response

import com.bx.calmelor.trace.core.AppMethodBeat

import org.json.JSONObject

class ApiResult<T : JsonModel> {

    var data: T? = null

    companion object {
        fun <T : JsonModel> parse(jsonStr: String?, clazz: Class<T>): ApiResult<T> {
            AppMethodBeat.i(18617)
            val jsonObject = JSONObject(jsonStr)
            val result = ApiResult<T>()
            jsonObject.optInt("code")
            jsonObject.optString("message")
            result.data = JsonModel.fromJsonObject(jsonObject.optJSONObject("data"), clazz)
            AppMethodBeat.o(18617)
            return result
        }
    }

}
