/*
 * Writes a Bitmap to a file in the given directory at quality 100, creating that directory if it
 * is missing, and returns the written File; the PNG helper only passes a fixed format through to
 * the general method.
 */
package app.media2

import android.graphics.Bitmap
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {
    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmap(
        bitmap: Bitmap,
        path: String,
        fileName: String,
        format: Bitmap.CompressFormat?
    ): File {
        val file = File(path)
        if (!file.exists()) {
            // mkdir creates only the last path level, so parent directories must already exist or
            // the stream below throws an IOException.
            file.mkdir()
        }
        val saveFile = File(path, fileName)
        val bos = BufferedOutputStream(FileOutputStream(saveFile))
        try {
            bitmap.compress(format, 100, bos)
            bos.flush()
        } finally {
            // close runs even when compress or flush throws, so the file handle is released before
            // the exception propagates.
            bos.close()
        }
        return saveFile
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmapAsPng(bitmap: Bitmap, path: String, fileName: String): File {
        return saveBitmap(bitmap, path, fileName, Bitmap.CompressFormat.PNG)
    }
}
