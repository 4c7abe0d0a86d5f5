package com.pt.notification.hm.parse

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvatra.hermes.sdk.parser.MsgAttachmentParser
import com.velvatra.imservice.attchment.MsgAttachment
import com.velvatra.nimlib.attachment.DefaultCustomAttachment
import im.attachment.ParseContext

/**
 * Parses the app's custom IM messages, {"type": n, "data": {...}}, into a DefaultCustomAttachment;
 * content of any other form is not this parser's (null).
 */
class PTAttachmentParser : MsgAttachmentParser {
    override fun parse(content: String?, parseMsg: ParseContext): MsgAttachment? {
        val json = try {
            JSON.parse(content) as? JSONObject
        } catch (e: Exception) {
            null
        }
        val data = json?.getJSONObject("data") ?: return null
        return DefaultCustomAttachment().apply { fromJson(data) }
    }
}
