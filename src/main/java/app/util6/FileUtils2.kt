/*
 * Static helpers for images, files and hashes: Base64 to and from Bitmap, hex text for bytes,
 * creating directories and files, a streamed MD5 of a file, whole-file Base64, and saving a bitmap
 * as PNG with a toast. fileToHexMd5 chains md5 into bytesToHex, and ensureFile relies on
 * ensureDirectory for the parent. Most methods catch I/O errors, print the stack trace and return
 * null, false or "" instead of throwing.
 */
package app.util6

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import media.save.ImageSaver

object FileUtils2 {
    /**
     * Indexed by a 4-bit value from 0 to 15 to give the lowercase hex character.
     */
    private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    fun decodeBase64Bitmap(base64Data: String): Bitmap? {
        var pic: Bitmap? = null
        try {
            // Only this PNG data-URI prefix is removed; a bare Base64 string passes through
            // unchanged.
            val rawData = base64Data.replace("data:image/png;base64,", "")
            val decode = android.util.Base64.decode(rawData, android.util.Base64.DEFAULT)
            // decodeByteArray gives null for bytes that are not an image, and bad Base64 throws
            // and is caught below, so both cases return null.
            pic = BitmapFactory.decodeByteArray(decode, 0, decode?.size ?: 0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return pic
    }

    fun encodeBitmapToBase64(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }
        var baos: ByteArrayOutputStream? = null
        var base64: String? = null
        try {
            baos = ByteArrayOutputStream()
            // JPEG has no alpha channel, so transparent pixels do not survive the round trip.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            baos.flush()
            base64 = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos?.close()
                // The caller's bitmap is recycled in finally even when encoding failed, so it must
                // not be drawn or reused after this call.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return base64
    }

    /**
     * Null or empty input gives "", and each byte gives two lowercase hex characters.
     */
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes == null) {
            return ""
        } else {
            val len = bytes.size
            if (len <= 0) {
                return ""
            } else {
                // len shl 1 is twice the byte count, one character per nibble.
                val chars = CharArray(len shl 1)
                var p = 0
                for (i in 0 until len) {

                    // The mask drops sign-extended bits: byte -1 becomes int -1, shr 4 and 15
                    // gives 15, so 'f', and the low nibble is also 'f', giving "ff".
                    chars[p++] = HEX_DIGITS[bytes[i].toInt() shr 4 and 15]
                    chars[p++] = HEX_DIGITS[bytes[i].toInt() and 15]
                }

                return String(chars)
            }
        }
    }

    /**
     * Runtime exceptions from close are rethrown; only checked exceptions are ignored.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (e: Exception) {
                ;
            }

        }
    }

    fun ensureDirectory(directory: File?): Boolean {
        // True only if the path ends up as a directory; an existing regular file there gives
        // false, and mkdirs also creates missing parents.
        return if (directory == null) false else if (directory.exists()) directory.isDirectory else directory.mkdirs()
    }

    /**
     * An existing directory at this path gives false; otherwise parent directories are created
     * first, then an empty file.
     */
    fun ensureFile(file: File?): Boolean {
        if (file == null) {
            return false
        } else if (file.exists()) {
            return file.isFile
        } else {
            var result = false
            // A path with no parent component has a null parentFile, so ensureDirectory returns
            // false and nothing is created.
            if (ensureDirectory(file.parentFile)) {
                try {
                    result = file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            return result
        }

    }

    /**
     * Returns the 16-byte MD5 digest, or null for null input, a missing file or a read error.
     */
    fun md5(input: File?): ByteArray? {
        if (input == null) {
            return null
        } else {
            var digest: DigestInputStream? = null
            try {
                val `in` = FileInputStream(input)
                val messageDigest1 = MessageDigest.getInstance("MD5")
                digest = DigestInputStream(`in`, messageDigest1)
                // 262144 is 256 × 1024 bytes per read.
                val BUFFER_SIZE = 262144
                val buffer = ByteArray(BUFFER_SIZE)

                // reading the whole stream feeds the digest
                while (digest.read(buffer) > 0) {
                    ;
                }

                // This is the digest the stream updated on every read, so digest() covers the
                // whole file.
                val messageDigest = digest.getMessageDigest()
                return messageDigest.digest()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Closing the DigestInputStream also closes the wrapped FileInputStream; if that
                // constructor threw, digest is still null and nothing is open.
                if (digest != null) {
                    try {
                        digest.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }

            }

            return null
        }
    }

    fun fileToHexMd5(file: File?): String? {
        // A null digest becomes "" through bytesToHex, so this returns "" rather than null when
        // hashing fails.
        return bytesToHex(md5(file))
    }

    /**
     * The whole file is read into one buffer sized by available() and encoded with DEFAULT flags,
     * which wrap lines; an IOException gives null.
     */
    fun fileToBase64(encoderFile: File?): String? {
        if (encoderFile == null) {
            return null
        } else {

            var fi: FileInputStream? = null
            var buffer: ByteArray? = null
            var base64: String? = null

            var result: String?
            try {
                fi = FileInputStream(encoderFile)
                buffer = ByteArray(fi.available())
                fi.read(buffer)
                fi.close()
                base64 = android.util.Base64.encodeToString(buffer, android.util.Base64.DEFAULT)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (fi != null) {
                    try {
                        fi.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }

            }

            result = base64
            return result
        }
    }

    fun saveBitmap(context: Context?, path: String, bmp: Bitmap?, quality: Int) {
        val file = File(path)
        try {
            // PNG is lossless, so Bitmap.compress ignores quality here.
            FileOutputStream(file).use { fos ->
                bmp?.compress(Bitmap.CompressFormat.PNG, quality, fos)
                fos.flush()
                fos.close()
            }
            // Shown only after the stream closed; an exception from opening or writing shows the
            // failure toast instead.
            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
        }
        // Runs whether the write succeeded or not, passing the same File.
        ImageSaver.saveFromTopActivity(file)
    }
}
