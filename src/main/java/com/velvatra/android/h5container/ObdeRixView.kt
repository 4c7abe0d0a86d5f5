/*
 * Holds the same page, bridge, web view and url fields as H5View, plus load flags, and acts as the
 * fragment's Callback2 so that its callback marks jsInjected. A YppWebViewClient is built lazily
 * from the bridge on first use. The same before-h5Context ordering rule applies to setViewPage and
 * setPluginFactory, and a tap detector can be attached to the current web view.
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
import com.velvatra.android.h5container.web.YppWebViewClient
import com.velvatra.android.h5container.widget.H5WebView

/**
 * Desc: h5预加载
 */
class ObdeRixView : FrameLayout, H5PageFragment.Callback2 {

    var h5Context: H5Page? = null
    var h5BridgeContext: H5BridgeBase? = null
    var pageView: View? = null
    var webView: H5WebView? = null
    var url: String? = null
    var localload: String? = null
    var supportPageComplete = false
    var supportLoadingArgs = false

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

    /**
     * Built on first read from the bridge held at that moment and cached; reading it while
     * h5BridgeContext is null throws, and a later bridge change does not rebuild it.
     */
    private val webClientLazy = lazy {
        val client = YppWebViewClient(h5BridgeContext!!)
        client
    }

    var jsInjected = false

    /**
     * Invoked through H5PageFragment.Callback2; nothing in this class resets the flag to false.
     */
    override fun onCallback() {
        jsInjected = true
    }

    val bridgeContext
        get() = h5BridgeContext

    val h5WebContext
        get() = h5Context

    val h5WebView
        get() = webView

    var h5ViewPage: H5PageFragment? = null

    private var customPluginFactory: AlriLixManager.TaggedExtension? = null

    private val yppWebViewClient: YppWebViewClient
        get() = webClientLazy.value

    // Must be called before the H5 context is created
    fun setViewPage(viewPage: H5PageFragment?) {
        // Stored before the check, so a call after h5Context is set both replaces the field and
        // throws IllegalStateException.
        h5ViewPage = viewPage
        check(h5Context == null) { "设置自定义的ViewPage需要在onCreate之前调用" }
    }

    // Must be called before the H5 context is created
    fun setPluginFactory(pluginFactory: AlriLixManager.TaggedExtension?) {
        // The factory is assigned even when the following check throws.
        customPluginFactory = pluginFactory
        check(h5Context == null) { "设置单独的pluginFactory需要在onCreate之前调用" }
    }

    fun setOnClickListeaner(listener: PreloadTapCallback) {
        // No-op while webView is null; otherwise any earlier touch listener on the web view is
        // replaced.
        webView?.setOnTouchListener(PreloadTapListener(listener))
    }

    /**
     * Called from each constructor; currently empty.
     */
    fun initView() {

    }

    interface PreloadTapCallback {
        fun onTap()
    }

    // Reports a quick down/up pair as a tap without consuming the event
    private class PreloadTapListener(private val tapCallback: PreloadTapCallback?) :
        OnTouchListener {
        /**
         * Time of the last ACTION_DOWN; down at 500 ms and up at 650 ms is 150 < 200 and fires
         * onTap, up at 750 ms does not.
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
            // The event stays unconsumed so the web view still handles it normally.
            return false
        }
    }
}
