package logan

import com.velvatra.environment.EnvironmentService
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Page logs written from H5: one file a day under the cache dir. upload hands each requested day's
 * file to [uploader], which the app's log-upload setup installs; without one nothing is sent.
 */
object LoganManager {

    @JvmStatic
    var uploader: ((File, LoganUploadItem) -> Unit)? = null

    private fun dir(): File =
        File(EnvironmentService.getInstance().context.cacheDir, "logan").apply { mkdirs() }

    private fun day(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    @JvmStatic
    fun fileOf(date: String?): File = File(dir(), date ?: day(Date()))

    @JvmStatic
    @Synchronized
    fun write(log: String?, type: Int) {
        val now = Date()
        fileOf(day(now)).appendText("${now.time}\t$type\t${log ?: ""}\n")
    }

    @JvmStatic
    fun upload(items: List<LoganUploadItem>) {
        val send = uploader ?: return
        items.forEach { send(fileOf(it.date), it) }
    }
}
