/*
 * Registers the page-facing plugins for an AlriLixManager. attach asks the manager's page for a
 * new web view and title bar. It registers PagePlugin, PageStatusPlugin and PageProgressPlugin
 * with that one web view, PageLoadPlugin with the title bar, and five other plugins with null.
 */
package h5.factory

import app.h5.handler.FullScreenPlugin
import app.webview2.AlriLixManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.plugin.FileChoosePlugin
import com.velvatra.android.h5container.plugin.InputBoardPlugin
import com.velvatra.android.h5container.plugin.PageLoadPlugin
import com.velvatra.android.h5container.plugin.PageStatusPlugin
import com.velvatra.android.h5container.plugin.page.PagePlugin
import com.velvatra.android.h5container.plugin.page.PageProgressPlugin
import com.velvatra.android.h5container.plugin.ui.UiPlugin
import com.velvatra.android.h5container.pluginext.PageActionPlugin
import com.velvatra.android.h5container.widget.H5TitleBar
import com.velvatra.android.h5container.widget.H5WebView

class WebPluginFactory : AlriLixManager.TaggedExtension {
    override fun getTag(): String {
        return "h5webPluginFactory"
    }

    override fun attach(alriLixManager: AlriLixManager?) {
        AppMethodBeat.i(9963)

        // A null page leaves both webView and titleBar null. The web view plugins are still passed
        // to addPlugin, with null in place of the view. When the manager itself is null, every
        // call is skipped.
        val page = alriLixManager?.page
        val webView: H5WebView? = page?.createWebView()
        val titleBar: H5TitleBar? = page?.createTitleBar()
        alriLixManager?.addPlugin(PagePlugin::class.java, webView)
        alriLixManager?.addPlugin(PageStatusPlugin::class.java, webView)
        // Only PageLoadPlugin is guarded. Without a title bar it is not registered at all.
        if (titleBar != null) {
            alriLixManager?.addPlugin(PageLoadPlugin::class.java, titleBar)
        }
        alriLixManager?.addPlugin(UiPlugin::class.java, null)
        alriLixManager?.addPlugin(FileChoosePlugin::class.java, null)
        alriLixManager?.addPlugin(InputBoardPlugin::class.java, null)
        alriLixManager?.addPlugin(FullScreenPlugin::class.java, null)
        alriLixManager?.addPlugin(PageActionPlugin::class.java, null)
        alriLixManager?.addPlugin(PageProgressPlugin::class.java, webView)
        AppMethodBeat.o(9963)
    }
}
