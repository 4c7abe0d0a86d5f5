package app.util4

import android.os.Environment
import java.io.File

/**
 * File helpers the download code calls: the shared public folder of a type (downloads, pictures).
 */
object FileUtils2 {

    @JvmStatic
    fun getPublicDirectory(type: String): File = Environment.getExternalStoragePublicDirectory(type)
}
