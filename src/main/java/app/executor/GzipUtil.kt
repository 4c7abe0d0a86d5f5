/*
 * Gzip-compresses a string's bytes in memory; compress uses UTF-8 and hands the work to
 * compressWithCharset.
 */
package app.executor

import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream

object GzipUtil {

    @JvmStatic
    fun compress(inputText: String?): ByteArray? {
        return compressWithCharset(inputText, "UTF-8")
    }

    @JvmStatic
    fun compressWithCharset(inputText: String?, charSet: String?): ByteArray? {
        // Null or empty text yields null rather than an empty gzip stream.
        if (inputText == null || inputText.isEmpty()) {
            return null
        }
        val outputStream = ByteArrayOutputStream()
        try {
            val gos = GZIPOutputStream(outputStream)
            val buff = inputText.toByteArray(Charset.forName(charSet!!))
            gos.write(buff)
            // Closing finishes the gzip trailer, so the buffer is read only after this.
            gos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return outputStream.toByteArray()
    }
}
