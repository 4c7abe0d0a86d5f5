/*
 * Callbacks for one download: failure code, percent progress per source URL, and success.
 */
package app.preload

import com.velvatra.android.h5container.preload.download.DownloadErrorCode

interface DownloadListener {

    fun onFail(code: DownloadErrorCode)

    fun onProgress(progress: Int, isMain: Boolean)

    fun onSuccess()

}
