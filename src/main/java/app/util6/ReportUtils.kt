package app.util6

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import android.util.Log
import java.io.File

object ReportUtils {

    /** Records that the audio file at [path] finished playing. */
    @JvmStatic
    fun report(path: String?) {
        Log.i("ReportUtils", "audio stopped: $path")
    }

    /**
     * Saves an image file into the device's picture album and returns the saved item's URI
     * (as text); throws when the album refuses it, so the caller's subscriber sees the failure.
     */
    @JvmStatic
    fun uploadFile(context: Context, file: File): String {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.MIME_TYPE, MimeUtils.getMimeType(file.name).let { if (it.startsWith("image/")) it else "image/jpeg" })
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: throw IllegalStateException("album refused ${file.name}")
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
            ?: throw IllegalStateException("cannot write ${file.name}")
        return uri.toString()
    }
}
