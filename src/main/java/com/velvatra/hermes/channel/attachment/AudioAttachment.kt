/*
 * Audio file attachment that adds a duration, read from and written to the "dur" key through the
 * base class's loadSub and saveSub hooks.
 */
package com.velvatra.hermes.channel.attachment

import com.velvatra.imservice.attchment.IAudioAttachment
import org.json.JSONObject

class AudioAttachment(content: String?) : FileAttachment(content), IAudioAttachment {

    var hmduration: Long = 0

    override fun getDuration(): Long = hmduration

    override fun loadSub(json: JSONObject) {
        hmduration = json.optLong("dur")
    }

    override fun saveSub(json: JSONObject) {
        json.put("dur", hmduration)
    }

}
