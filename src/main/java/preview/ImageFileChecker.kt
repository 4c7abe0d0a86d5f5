/*
 * Decides on a worker thread whether a file holds a GIF by reading only the image header and
 * asking the image saver.
 */
package preview

import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.bx.calmelor.trace.core.AppMethodBeat
import java.io.File
import android.net.Uri
import media.save.ImageSaver

object ImageFileChecker {
    @WorkerThread
    fun isGifImage(file: File?): Boolean {
        AppMethodBeat.i(961)
        // A null file is not a GIF.
        if (file == null) {
            AppMethodBeat.o(961)
            return false
        }
        // A file that does not exist is reported as true.
        var isGif = true
        if (file.exists()) {
            val path = file.absolutePath
            val options = BitmapFactory.Options()
            // Bounds-only decoding fills outMimeType from the header without allocating pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            // The non-short-circuit or runs both checks, so a file whose header reports image/gif
            // is true even if the saver's check says false.
            isGif = (TextUtils.equals("image/gif", options.outMimeType)
                    or ImageSaver.isGifFile(Uri.fromFile(file)))
        }
        AppMethodBeat.o(961)
        return isGif
    }
}
