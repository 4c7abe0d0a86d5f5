/*
 * Reports progress of one DownloadManager download into an Rx subject. Each content change
 * triggers a query for that id. The query's downloaded and total byte counts are turned into a
 * whole percentage, which is emitted. The subject is completed once the percentage equals 100.
 */
package app.download

import android.app.DownloadManager
import android.database.ContentObserver
import android.os.Handler
import com.velvatra.environment.EnvironmentService
import io.reactivex.subjects.Subject
import kotlin.math.roundToInt

class DownloadProgressObserver(
    private val downloadId: Long,
    handler: Handler?,
    private var subject: Subject<Int>?
) : ContentObserver(handler) {

    private val completePercent = 100

    override fun onChange(selfChange: Boolean) {
        val downloadManager = DownloadUtils.getSystemDownloadManager(EnvironmentService.getInstance().context)
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)

        val cursor = downloadManager.query(query)

        if (cursor != null && cursor.moveToFirst()) {
            //总字节数与已经下载的字节数
            val sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            val downloadIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)

            val size = cursor.getInt(sizeIndex)
            val download = cursor.getInt(downloadIndex)

            // Rounded to the nearest whole percent; for example, 512 of 1024 bytes gives 50.
            val percent = (download.toFloat() / size * 100).roundToInt()

            subject?.onNext(percent)

            // Completion is signalled only on an exact 100, and only after that value has been
            // emitted.
            if (percent == completePercent) {
                subject?.onComplete()
            }
        }
        // The cursor is closed whether or not a row was found.
        cursor?.close()
    }
}
