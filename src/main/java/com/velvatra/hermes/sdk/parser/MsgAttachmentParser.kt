/*
 * A serializable contract that turns message content into an attachment.
 */
package com.velvatra.hermes.sdk.parser

import com.velvatra.imservice.attchment.MsgAttachment

import im.attachment.ParseContext

import java.io.Serializable

/**
 * 自定义消息附件解析器。
 */
interface MsgAttachmentParser : Serializable {

    /**
     * Accepts null content and may return null.
     */
    fun parse(content :  String?, parseMsg: ParseContext): MsgAttachment?

}
