/*
 * Turns a content or file Uri into a filesystem path. Document Uris are matched by provider
 * authority. Downloads ids are rewritten to the public downloads table, and media ids are split
 * into a type and a row id for the matching MediaStore table. Both go through queryDataColumn,
 * which reads the _data column. Plain content Uris are queried directly, file Uris return their
 * path, and unmatched input returns null.
 */
package app.util

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 资源 Uri 路径解析类
 */
object UriPathResolver {

    @TargetApi(19)
    fun getFilePath(context: Context, uri: Uri): String? {
        AppMethodBeat.i(16222)
        // DocumentsContract.isDocumentUri needs API 19, which matches the TargetApi(19)
        // annotation.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                AppMethodBeat.o(16222)
                return ""
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                // Only numeric document ids map to a public downloads row; other ids resolve to null.
                val contentUri = id.toLongOrNull()?.let { ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it) }
                val path = if (contentUri != null) queryDataColumn(context, contentUri, null, null) else null
                AppMethodBeat.o(16222)
                return path
            } else if (isMediaDocument(uri)) {
                // Document ids here look like "type:id", e.g. "image:42" gives type "image" and
                // row id "42", which becomes the _id selection argument.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                // Any type other than audio, image or video leaves contentUri null, so the method
                // returns null without a query.
                when (type) {
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                }

                // split[1] needs a colon in the id; a known type with no ":" part throws
                // ArrayIndexOutOfBoundsException here.
                val path = if (contentUri != null) queryDataColumn(context, contentUri, "_id=?", arrayOf<String>(split[1])) else null
                AppMethodBeat.o(16222)
                return path
            }
        } else {
            // A content Uri that is not a document is queried with no selection, and the _data
            // value of its first row is returned.
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                val path = queryDataColumn(context, uri, null, null)
                AppMethodBeat.o(16222)
                return path
            }

            // The scheme is compared ignoring case, so "FILE" also matches.
            if ("file".equals(uri.scheme, ignoreCase = true)) {
                val path = uri.path
                AppMethodBeat.o(16222)
                return path
            }
        }

        AppMethodBeat.o(16222)
        return null
    }

    fun isExternalStorageDocument(uri: Uri): Boolean {
        AppMethodBeat.i(16224)
        val matches = "com.android.externalstorage.documents" == uri.authority
        AppMethodBeat.o(16224)
        return matches
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        AppMethodBeat.i(16225)
        val matches = "com.android.providers.downloads.documents" == uri.authority
        AppMethodBeat.o(16225)
        return matches
    }

    fun isMediaDocument(uri: Uri): Boolean {
        AppMethodBeat.i(16226)
        val matches = "com.android.providers.media.documents" == uri.authority
        AppMethodBeat.o(16226)
        return matches
    }

    /**
     * Returns the _data string of the first row, or null when the cursor is null or empty; the
     * finally block closes the cursor and ends the trace on every exit, including the early
     * return.
     */
    fun queryDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        AppMethodBeat.i(16223)
        var cursor: Cursor? = null

        val path: String
        try {
            val projection = arrayOf("_data")
            // uri!! throws for a null uri, and every call in getFilePath passes a non-null one.
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null as String?)
            if (cursor != null && cursor.moveToFirst()) {
                // If the provider has no _data column, getColumnIndexOrThrow raises
                // IllegalArgumentException, which propagates after the cursor is closed.
                val columnIndex = cursor.getColumnIndexOrThrow("_data")
                path = cursor.getString(columnIndex)
                return path
            }
        } finally {
            cursor?.close()
            AppMethodBeat.o(16223)
        }

        return null
    }

}
