package util

import android.graphics.Bitmap
import android.util.Log
import com.velvatra.environment.EnvironmentService
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL

/**
 * Helpers of the share components: share texts, the images they share (fetched into the cache),
 * thumbnails, and the report of a share app that is not installed.
 */
object IdEncoder {
    private const val TAG = "ShareComponent"
    private const val THUMB_SIZE = 150

    /** The app id as the share service configures it. */
    @JvmStatic
    fun decode(appId: String?): String? = appId

    /** A share text for a share SDK: never null. */
    @JvmStatic
    fun normalize(text: String?): String = text ?: ""

    @JvmStatic
    fun encodeText(text: String?): String = normalize(text)

    @JvmStatic
    fun onAppNotInstalled(channel: String) {
        Log.i(TAG, "share app not installed: $channel")
    }

    @JvmStatic
    fun reportEvent(channel: String) = onAppNotInstalled(channel)

    /**
     * The image at the address (http(s), file: or a local path) as a file in the cache; null for
     * an empty address. Throws when the download fails.
     */
    @JvmStatic
    fun downloadFile(address: String?): File? {
        if (address.isNullOrEmpty()) return null
        if (!address.startsWith("http")) return File(address.removePrefix("file://"))
        val dir = File(EnvironmentService.getInstance().context.cacheDir, "share")
        dir.mkdirs()
        val file = File(dir, Integer.toHexString(address.hashCode()) + ".img")
        URL(address).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    @JvmStatic
    fun fetchFile(address: String?): File? = downloadFile(address)

    /** A thumbnail of the bitmap whose longer side is at most 150 pixels. */
    @JvmStatic
    fun scale(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val ratio = minOf(1f, THUMB_SIZE.toFloat() / maxOf(width, height, 1))
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (width * ratio).toInt()), maxOf(1, (height * ratio).toInt()), true)
    }

    /** The bitmap as JPEG bytes; recycles it when asked. */
    @JvmStatic
    fun toBytes(bitmap: Bitmap, recycle: Boolean): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
        if (recycle) bitmap.recycle()
        return out.toByteArray()
    }
}
