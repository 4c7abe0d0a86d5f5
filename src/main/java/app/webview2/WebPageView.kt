/*
 * Subclasses H5Page and takes the title bar, layout holder, web view and root view from the
 * wrapped H5PageFragment instead of creating them. Each create method returns null when viewPage
 * is null. onTitleUpdate runs its string argument as JavaScript in that web view and sends the
 * result to Log2 through EvaluateCallback.
 */
package app.webview2

import android.view.View
import android.webkit.ValueCallback
import androidx.fragment.app.FragmentActivity
import app.h5.page.H5PageFragment
import app.log3.Log2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.widget.H5TitleBar
import com.velvatra.android.h5container.widget.H5WebView

class WebPageView(
    activity: FragmentActivity?,
    @JvmField var viewPage: H5PageFragment?
) :
    H5Page(activity, viewPage) {

    /**
     * A single shared callback is used for every evaluation and only logs the returned value.
     */
    private object EvaluateCallback : ValueCallback<String?> {
        override fun onReceiveValue(value: String?) {
            AppMethodBeat.i(8685);
            logResult(value);
            AppMethodBeat.o(8685);
        }

        private fun logResult(value: String?) {
            AppMethodBeat.i(8686);
            Log2.info(value);
            AppMethodBeat.o(8686);
        }
    }

    override fun createTitleBar(): H5TitleBar? {
        AppMethodBeat.i(8734);
        // viewPage is a mutable public field, so it is read once into a local before the
        // safe-call.
        val mViewPage = viewPage
        val titleBar = mViewPage?.titleBar
        AppMethodBeat.o(8734);
        return titleBar
    }

    override fun createLayoutHolder(): H5PageFragment? {
        return viewPage
    }

    override fun createWebView(): H5WebView? {
        AppMethodBeat.i(8735);
        val mViewPage = viewPage
        val webView = mViewPage?.webView
        AppMethodBeat.o(8735);
        return webView
    }

    override fun createView(): View? {
        AppMethodBeat.i(8736);
        val mViewPage = viewPage
        val pageView = mViewPage?.pageView
        AppMethodBeat.o(8736);
        return pageView
    }

    override fun onTitleUpdate(url: String?) {
        AppMethodBeat.i(8737);
        // The argument is passed to evaluateJavascript as script and is not loaded as a page; a
        // null argument is skipped.
        if (url != null) {
            // createWebView takes the fragment's current web view, so nothing runs when the
            // fragment or its web view is missing.
            val webView = createWebView();
            webView?.evaluateJavascript(url,EvaluateCallback);
        }
        AppMethodBeat.o(8737);
    }

}
