package com.velvatra.hermes.channel.attachment

import com.velvatra.imservice.attchment.IVideoAttachment
import org.json.JSONObject

class VideoAttachment(content: String?) : FileAttachment(content), IVideoAttachment {

    var hmduration: Long = 0
    var hmwidth: Int = 0
    var hmheight: Int = 0
    var hmcoverUrl: String? = null

    override fun getDuration(): Long = hmduration

    override fun getWidth(): Int = hmwidth

    override fun getHeight(): Int = hmheight

    override fun getThumbUrl(): String = hmcoverUrl ?: ""

    /**
     * Runs from FileAttachment's init, before this class's own property initializers. Those are
     * only the defaults 0 and null, which are not stored again, so the values read here stay.
     */
    override fun loadSub(json: JSONObject) {
        hmduration = json.optLong(KEY_DURATION)
        hmwidth = json.optInt(KEY_WIDTH)
        hmheight = json.optInt(KEY_HEIGHT)
        hmcoverUrl = json.optString(KEY_COVER_URL)
    }

    override fun saveSub(json: JSONObject) {
        json.put(KEY_DURATION, hmduration)
        json.put(KEY_WIDTH, hmwidth)
        json.put(KEY_HEIGHT, hmheight)
        json.put(KEY_COVER_URL, hmcoverUrl)
    }

    companion object {
        /**
         * "dur", "w" and "h" match the keys of AudioAttachment and ImageAttachment. The cover is
         * stored under "coverUrl", not "thumbUrl", though getThumbUrl returns it.
         */
        private const val KEY_DURATION = "dur"
        private const val KEY_WIDTH = "w"
        private const val KEY_HEIGHT = "h"
        private const val KEY_COVER_URL = "coverUrl"
    }

}
