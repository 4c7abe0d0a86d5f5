/*
 * Hosts an H5 page in a FrameLayout, keeping the page, bridge, web view and url as mutable fields
 * that outside code fills in and reads back through the read-only aliases. A custom page fragment
 * and plugin factory may be supplied only while h5Context is still null, and a tap callback can be
 * hooked onto whatever web view is current.
 */
package com.velvatra.android.h5container

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.h5.page.H5PageFragment
import app.h5bridge.H5BridgeBase
import app.webview2.H5Page
import app.webview2.AlriLixManager
import com.velvatra.android.h5container.widget.H5WebView

class H5View : FrameLayout {

    var h5Context: H5Page? = null
    var h5BridgeContext: H5BridgeBase? = null
    var pageView: View? = null
    var webView: H5WebView? = null
    var url: String? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    var jsInjected = false


    val bridgeContext
        get() = h5BridgeContext

    val h5WebContext
        get() = h5Context

    val h5WebView
        get() = webView

    var h5ViewPage: H5PageFragment? = null

    private var customPluginFactory: AlriLixManager.TaggedExtension? = null

    // Must be called before the H5 context is created
    fun setViewPage(viewPage: H5PageFragment?) {
        // The value is stored before the check runs, so a late call still replaces h5ViewPage and
        // then throws IllegalStateException.
        h5ViewPage = viewPage
        check(h5Context == null) { "设置自定义的ViewPage需要在onCreate之前调用" }
    }

    // Must be called before the H5 context is created
    fun setPluginFactory(pluginFactory: AlriLixManager.TaggedExtension?) {
        // As with setViewPage, the factory is assigned even when the check then throws.
        customPluginFactory = pluginFactory
        check(h5Context == null) { "设置单独的pluginFactory需要在onCreate之前调用" }
    }


    fun setOnClickListeaner(listener: ViewTapCallback) {
        // Does nothing while webView is null, and replaces any touch listener already set on the
        // web view.
        webView?.setOnTouchListener(ViewTapListener(listener))
    }

    /**
     * Every constructor calls this; its body is empty.
     */
    fun initView() {

    }

    interface ViewTapCallback {
        fun onTap()
    }

    // Reports a quick down/up pair as a tap without consuming the event
    private class ViewTapListener(private val tapCallback: ViewTapCallback?) :
        OnTouchListener {
        /**
         * Time of the last ACTION_DOWN; e.g. down at 1000 ms and up at 1150 ms gives 150 < 200, a
         * tap, while an up at 1250 ms does not. An up with no prior down compares against 0 and
         * never fires.
         */
        private var downTime: Long = 0
        private val clickTimeout = 200
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    downTime = System.currentTimeMillis()
                }
                MotionEvent.ACTION_UP -> {
                    if (System.currentTimeMillis() - downTime < clickTimeout) {
                        tapCallback?.onTap()
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the web view keeps its normal touch
            // handling.
            return false
        }
    }
}
