/*
 * Serves as the PreloadCallback for one page URL while its offline package loads. It relays
 * progress to the bridge as "update_progress" H5Events, and it loads the URL in the WebView when
 * preloading ends in either success or failure. Both terminal callbacks unregister this handler
 * from OfflinePreloader under localLoad. One lazily created H5Event is reused, and it is reset
 * before each dispatch. Reported progress is scaled by progressWeightValue of the page fragment
 * that the bridge's host supplies.
 */
package obderix

import android.webkit.WebView
import app.h5.page.H5PageFragment
import app.h5bridge.H5BridgeBase
import app.preload.OfflinePreloader
import app.preload.PreloadCallback
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.preload.data.OfflineItem
import com.velvatra.android.h5container.preload.data.PreloadData
import com.velvatra.android.h5container.web.YppWebViewClient

class PreloadWebHandler(
    webView: WebView,
    yppWebViewClient: YppWebViewClient,
    context: H5BridgeBase,
    localload: String,
    url: String
) : PreloadCallback {
    private val webView: WebView
    private val webViewClient: YppWebViewClient
    /**
     * The bridge that receives every dispatched progress event.
     */
    val h5Context: H5BridgeBase
    private val localLoad: String
    private val url: String

    // lazy loaded fields
    private val h5EventLazy: Lazy<H5Event>
    /**
     * lazy also caches a null result. If the host is missing on first access, getItemData stays
     * null and progress is reported as 0.
     */
    private val itemLazy: Lazy<H5PageFragment?>

    init {
        AppMethodBeat.i(10850)
        this.webView = webView
        this.webViewClient = yppWebViewClient
        this.h5Context = context
        this.localLoad = localload
        this.url = url
        this.h5EventLazy = lazy(H5EventFactory)
        // Asks the bridge's host for its fragment on first access.
        this.itemLazy = lazy(object : () -> H5PageFragment? {
            fun createItem(): H5PageFragment? {
                AppMethodBeat.i(10833)
                val itemData = h5Context.getHost()?.createLayoutHolder()
                AppMethodBeat.o(10833)
                return itemData
            }

            override fun invoke(): H5PageFragment? {
                AppMethodBeat.i(10832)
                val itemData = createItem()
                AppMethodBeat.o(10832)
                return itemData
            }
        })
        AppMethodBeat.o(10850)
    }

    fun getH5Event(): H5Event {
        AppMethodBeat.i(10845)
        val h5Event = this.h5EventLazy.value
        AppMethodBeat.o(10845)
        return h5Event
    }

    fun getItemData(): H5PageFragment? {
        AppMethodBeat.i(10846)
        val itemData = this.itemLazy.value
        AppMethodBeat.o(10846)
        return itemData
    }

    /**
     * 更新加载进度
     *
     * @param isMain   是否是主路径，目前不需要处理
     */
    override fun onProgress(progress: Int, isMain: Boolean) {
        AppMethodBeat.i(10848)
        // Reset clears the parameters left by the previous dispatch, since the same event object
        // is sent each time.
        getH5Event().reset()
        getH5Event().action = "update_progress"
        // Weight times progress: with weight 0.5 and progress 40, the event carries 20.0. With no
        // fragment, it carries 0.0.
        getH5Event().addParam("progress", (getItemData()?.progressWeightValue ?: 0.0f) * progress.toFloat())
        this.h5Context.dispatch(getH5Event())
        AppMethodBeat.o(10848)
    }

    /**
     * 离线文件加载成功，加载离线文件
     */
    override fun onItemLoaded(config: OfflineItem) {
        AppMethodBeat.i(10847)
        // Unregisters first, so this handler gets no further callbacks for localLoad.
        OfflinePreloader.getInstance().removeCallback(this.localLoad, this)
        // 添加预加载记录
        this.webViewClient.setPreloadData(PreloadData(this.url, config.version ?: "", this.localLoad))
        getH5Event().reset()
        getH5Event().action = "update_progress"
        // Reports the full weighted amount. A weight of 0.5 gives 50.0.
        getH5Event().addParam("progress", (getItemData()?.progressWeightValue ?: 0.0f) * 100.0f)
        this.h5Context.dispatch(getH5Event())
        this.webView.loadUrl(this.url)
        AppMethodBeat.o(10847)
    }

    /**
     * No progress event is sent and no PreloadData is recorded. The page simply loads from the
     * URL.
     */
    override fun onFail() {
        AppMethodBeat.i(10849)
        OfflinePreloader.getInstance().removeCallback(this.localLoad, this)
        this.webView.loadUrl(this.url)
        AppMethodBeat.o(10849)
    }

    /**
     * 静态内部类创建 H5Event
     */
    private object H5EventFactory : () -> H5Event {

        init {
            AppMethodBeat.i(10844)
            AppMethodBeat.o(10844)
        }

        fun createEvent(): H5Event {
            AppMethodBeat.i(10843)
            val event = H5Event()
            AppMethodBeat.o(10843)
            return event
        }

        override fun invoke(): H5Event {
            AppMethodBeat.i(10842)
            val event = createEvent()
            AppMethodBeat.o(10842)
            return event
        }
    }
}
