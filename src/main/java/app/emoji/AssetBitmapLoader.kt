/*
 * Loads emoji images and XML catalogs from the app's asset bundle. Each loader opens the asset,
 * hands the stream to a decoder, and closes the stream in a finally block. Failures are printed or
 * logged and never thrown to the caller. Both functions wrap their work in AppMethodBeat.i/o calls
 * that share one id per function.
 */
package app.emoji

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.Xml
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.IOException
import java.io.InputStream
import org.xml.sax.ContentHandler
import org.xml.sax.SAXException
import logging.Logger2

object AssetBitmapLoader {
    fun loadBitmap(context: Context, path: String): Bitmap? {
        AppMethodBeat.i(19978)
        var stream: InputStream? = null
        return try {
            try {
                val res = context.getResources()
                val options = BitmapFactory.Options()
                // Treats asset images as 240 dpi, so the decoder scales them by densityDpi/240.
                // For example, a 40 px image on a 480 dpi screen decodes to 80 px.
                options.inDensity = 240
                options.inScreenDensity = res.getDisplayMetrics().densityDpi
                options.inTargetDensity = res.getDisplayMetrics().densityDpi
                val am: AssetManager = context.getAssets()
                stream = am.open(path)
                BitmapFactory.decodeStream(stream, Rect(), options)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } finally {
            // Runs after the result has been computed, so a failed close is only printed and the
            // decoded bitmap is still returned.
            if (stream != null) {
                try {
                    stream.close()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            }
            AppMethodBeat.o(19978)
        }
    }

    fun parseXml(context: Context, path: String, handler: ContentHandler) {
        AppMethodBeat.i(19979)
        var stream: InputStream? = null
        try {
            val am = context.getAssets()
            stream = am.open(path)
            // Events are pushed into the caller's handler as parsing goes. After an IO or SAX
            // error the handler may hold a partial result, and nothing is thrown.
            Xml.parse(stream, Xml.Encoding.UTF_8, handler)
        } catch (e: IOException) {
            Logger2.log("parseXML IOException: " + e.localizedMessage)
        } catch (e: SAXException) {
            Logger2.log("parseXML SAXException: " + e.localizedMessage)
        } finally {
            IoUtils.closeAll(stream)
            AppMethodBeat.o(19979)
        }
    }
}
