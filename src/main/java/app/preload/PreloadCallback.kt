/*
 * Listener passed to OfflinePreloader.preload; onFail is called when no valid item matches the
 * key.
 */
package app.preload

import com.velvatra.android.h5container.preload.data.OfflineItem

interface PreloadCallback {
    fun onProgress(progress: Int, final: Boolean)

    fun onItemLoaded(item: OfflineItem)

    /**
     * 请求错误
     */
    fun onFail()
}
