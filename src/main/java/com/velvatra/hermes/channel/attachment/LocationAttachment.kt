/*
 * Location attachment that parses and writes its own JSON, independent of the file base class.
 */
package com.velvatra.hermes.channel.attachment

import app.util.JSONHelper
import com.velvatra.imservice.attchment.ILocationAttachment
import org.json.JSONObject

class LocationAttachment(content: String?) : ILocationAttachment {

    var hmlatitude: Double = 0.toDouble()
    var hmlongitude: Double = 0.toDouble()
    var hmaddress: String? = null

    init {
        val json = JSONHelper.toJSONObject(content)
        if (json != null) {
            // optDouble gives NaN, not 0, when "lat" or "lng" is absent from a parsed object.
            hmlatitude = json.optDouble("lat")
            hmlongitude = json.optDouble("lng")
            // Prefers "address" and falls back to "title"; toJson always writes the value as
            // "address", so a title-only input comes back out under the "address" key.
            hmaddress = if (json.has("address")) json.optString("address") else json.optString("title")
        }
    }

    override fun getLatitude(): Double = hmlatitude

    override fun getLongitude(): Double = hmlongitude

    override fun getAddress(): String = hmaddress ?: ""

    override fun toJson(send: Boolean): String {
        val json = JSONObject()
        json.put("lat", hmlatitude)
        json.put("lng", hmlongitude)
        json.put("address", hmaddress)
        return json.toString()
    }

}
