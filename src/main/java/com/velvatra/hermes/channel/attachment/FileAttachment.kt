/*
 * Base file attachment: the constructor reads the shared file fields from a JSON string, then
 * calls loadSub so subclasses read their own keys. toJson writes the same keys back and then lets
 * saveSub add the subclass ones. A stored path is returned only when it names an existing regular
 * file.
 */
package com.velvatra.hermes.channel.attachment

import android.net.Uri
import app.util.JSONHelper
import com.velvatra.imservice.attchment.IFileAttachment
import java.io.File
import org.json.JSONObject

/**
 * 文件基类
 */
open class FileAttachment @JvmOverloads constructor(content: String? = "") : IFileAttachment {

    var hmpath: String? = null
    var hmmd5: String? = null
    var hmurl: String? = null
    var hmdisplayName: String? = null
    var hmsize: Long = 0
    var hmFileUri: String? = null

    init {
        // If the content does not parse, every field keeps its default; when it parses, optString
        // turns a missing key into an empty string, not null.
        val json = JSONHelper.toJSONObject(content)
        if (json != null) {
            hmpath = json.optString("path")
            hmmd5 = json.optString("md5")
            hmurl = json.optString("url")
            hmdisplayName = json.optString("name")
            hmsize = json.optLong("size")
            hmFileUri = json.optString("uri")
            // Runs during base construction, before any subclass property initializers have run.
            loadSub(json)
        }
    }

    open fun loadSub(json: JSONObject) {}

    open fun saveSub(json: JSONObject) {}

    override fun toJson(send: Boolean): String? {
        val json = JSONObject()
        json.put("path", hmpath)
        json.put("name", hmdisplayName)
        json.put("size", hmsize)
        json.put("md5", hmmd5)
        json.put("url", hmurl)
        json.put("uri", hmFileUri)

        saveSub(json)

        return json.toString()
    }

    /**
     * Returns null for a null path, a missing file or a directory, so callers never get a path
     * they cannot open as a file.
     */
    private fun getFilePath(path: String?): String? {
        var filePath = path
        if (filePath != null) {
            val file = File(filePath)
            if (!file.exists() || !file.isFile) {
                filePath = null
            }
        }
        return filePath
    }

    override fun getPath(): String? = getFilePath(hmpath)

    override fun getThumbPath(): String? = getFilePath(hmpath)

    override fun getDisplayName(): String = hmdisplayName ?: ""

    override fun getExtension(): String = ""

    override fun getFileName(): String = hmdisplayName ?: ""

    override fun getSize(): Long = hmsize

    override fun getMd5(): String = hmmd5 ?: ""

    override fun getUrl(): String = hmurl ?: ""

    override fun isForceUpload(): Boolean = false

    /**
     * Null and empty both mean no URI; a parsed JSON without "uri" leaves the empty string here.
     */
    override fun getFileUri(): Uri? {
        return if (hmFileUri.isNullOrEmpty()) {
            null
        } else {
            Uri.parse(hmFileUri)
        }
    }
}
