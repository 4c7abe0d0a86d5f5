/*
 * Maps a path's extension to a MIME type; the common web types are fixed here, and others come
 * from the platform table.
 */
package app.util6

import android.webkit.MimeTypeMap

object MimeUtils {
    /** The MIME type for a file's extension, e.g. "a/b.js" gives "application/javascript". */
    @JvmStatic
    fun getMimeType(path: String?): String {
        // Takes the text after the last dot, lowercased; a null path or one with no dot gives "",
        // hence application/octet-stream.
        val ext = path?.substringAfterLast('.', "")?.lowercase() ?: ""
        return when (ext) {
            "js" -> "application/javascript"
            "css" -> "text/css"
            "html", "htm" -> "text/html"
            "json" -> "application/json"
            "svg" -> "image/svg+xml"
            "" -> "application/octet-stream"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
        }
    }
}
