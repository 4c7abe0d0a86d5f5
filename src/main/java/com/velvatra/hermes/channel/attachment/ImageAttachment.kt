/*
 * Image attachment adding width, height and a thumbnail URL to the base file fields, stored under
 * "w", "h" and "thumbUrl".
 */
package com.velvatra.hermes.channel.attachment

import com.velvatra.imservice.attchment.IImageAttachment
import org.json.JSONObject

class ImageAttachment @JvmOverloads constructor(content: String? = "") : FileAttachment(content),
    IImageAttachment {

    var hmwidth: Int = 0
    var hmheight: Int = 0
    var hmthumbUrl: String? = null

    override fun getWidth(): Int = hmwidth

    override fun getHeight(): Int = hmheight

    override fun getThumbUrl(): String = hmthumbUrl ?: ""

    /**
     * A missing width or height reads as 0 and a missing thumbUrl as an empty string.
     */
    override fun loadSub(json: JSONObject) {
        hmwidth = json.optInt("w")
        hmheight = json.optInt("h")
        hmthumbUrl = json.optString("thumbUrl")
    }

    override fun saveSub(json: JSONObject) {
        json.put("w", hmwidth)
        json.put("h", hmheight)
        json.put("thumbUrl", hmthumbUrl)
    }
}
