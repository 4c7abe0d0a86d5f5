package com.velvatra.imservice.model

/**
 * How far the upload or download of a message's attachment has come, in bytes.
 */
class AttachmentProgress(val uuid: String, val transferred: Long, val total: Long)
