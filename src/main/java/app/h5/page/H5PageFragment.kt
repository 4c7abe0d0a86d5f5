/*
 * Builds and drives a web page screen: init stores the activity and arguments and reads the
 * nav-bar flag and loading settings from them, onCreateView inflates the page layout and places a
 * new H5WebView either inside a pull-to-refresh layout or directly in the container, and
 * updateViews then shows a loading state and hides the content until showContent swaps them back.
 * Loading settings come from an encoded _loadingArgs_ part of the url (icon, rate, text). init
 * must run before onCreateView, because the web view is built from activity. Most methods are
 * bracketed by AppMethodBeat.i/o calls with matching numbers, including before early returns and
 * rethrows.
 */
package app.h5.page

import android.app.Activity
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView

import app.webview.H5Container

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.widget.H5TitleBar
import com.velvatra.android.h5container.widget.H5WebView
import com.velvatra.refresh.layout.SmartRefreshLayout

import refresh.ScrollCheckListener

import org.apache.commons.lang3.exception.ExceptionUtils

import app.calmelor.CalmelorMonitor
import app.util6.BundleUtils
import resource.AppResources
import anim.AnimatedIcon
import h5res.Colors
import h5res.Drawables
import h5res.Ids
import h5res.Layouts

/**
 * H5 页面：创建标题栏、WebView、加载视图和下拉刷新布局。
 */
open class H5PageFragment(isHalf: Boolean = false, isRefresh: Boolean = true) {
    /**
     * 半模式，隐藏标题栏
     */
    private val isHalf: Boolean = isHalf

    /**
     * 是否将 WebView 放入下拉刷新布局
     */
    private val isRefresh: Boolean = isRefresh

    /**
     * Set only by onCreateView; reading it earlier throws UninitializedPropertyAccessException,
     * and the global layout listener relies on it.
     */
    lateinit var pageView: View
    private var titleBarView: H5TitleBar? = null
    open var activity: Activity? = null
    private var args: Bundle? = null

    /**
     * Computed once in init from shouldHideNavBar and read by updateViews.
     */
    private var hideNavBar = false

    open var container: FrameLayout? = null
    var contentView: View? = null

    private var refreshLayout: SmartRefreshLayout? = null

    open var webView: H5WebView? = null
    open var loadingView: View? = null
    private var loadingAnimation: Animatable? = null
    /**
     * 1.0 selects the built-in loading view; any other rate parsed from the url makes updateViews
     * hand icon and text to onLoadingParams instead.
     */
    private var progressWeight = 1.0f
    private var loadingIconUrl = ""
    private var loadingText = ""

    open val callback: Callback2? = null
    /**
     * -1 selects Layouts.loading with its loadingImage view; any other id is inflated as is, and
     * then no image view is looked up, so icon sizing and the drawable are skipped.
     */
    open val customLayoutId = -1

    open val defaultLayoutId: Int
        get() = Layouts.page
    /**
     * Null in half mode, so every titleBar?. call in updateViews does nothing there.
     */
    val titleBar: H5TitleBar?
        get() = if (isHalf) null else titleBarView

    /**
     * The isLoadingActive result is discarded.
     */
    fun showContent(): Boolean {
        AppMethodBeat.i(9892)
        if (null != contentView) {
            contentView!!.visibility = View.VISIBLE
        }
        isLoadingActive()
        hideLoading()
        AppMethodBeat.o(9892)
        return true
    }

    fun hideContent(): Boolean {
        AppMethodBeat.i(9893)
        if (null != contentView) {
            contentView!!.visibility = View.GONE
        }
        AppMethodBeat.o(9893)
        return true
    }

    /**
     * Each call inflates a new loading view and adds it to container; with no activity,
     * loadingView becomes null and nothing is shown.
     */
    open fun showLoading() {
        AppMethodBeat.i(9895)
        var viewLayoutId: View? = null
        var imageView: ImageView? = null
        val activity = activity
        if (activity != null) {
            if (customLayoutId != -1) {
                viewLayoutId = LayoutInflater.from(activity).inflate(customLayoutId, container, false)
            } else {
                viewLayoutId = LayoutInflater.from(activity).inflate(Layouts.loading, container, false)
                imageView = viewLayoutId.findViewById(Ids.loadingImage)
            }
        }
        loadingView = viewLayoutId
        loadingView?.let { container?.addView(it) }
        // Picks the loading drawable in this order: loadingDrawableId when it is not -1, then the
        // default loading drawable when loadingImage is empty, otherwise an icon loaded from
        // loadingImage.
        if (H5Container.loadingDrawableId != -1) {
            // A drawable that is not an AnimationDrawable casts to null, leaving no animation.
            loadingAnimation = AppResources.getDrawable(H5Container.loadingDrawableId) as? AnimationDrawable
        } else if (H5Container.loadingImage.isNullOrEmpty()) {
            loadingAnimation = AppResources.getDrawable(Drawables.loading) as? Animatable
        } else {
            loadingAnimation = this.activity?.let { AnimatedIcon.fromAsset(it, H5Container.loadingImage) }
        }
        // The size override needs both dimensions positive and only reaches the default layout's
        // image view.
        if (H5Container.loadingImageWidth > 0 && H5Container.loadingImageHeight > 0) {
            if (imageView?.layoutParams != null) {
                imageView?.layoutParams?.width = H5Container.loadingImageWidth
            }
            if (imageView?.layoutParams != null) {
                imageView?.layoutParams?.height = H5Container.loadingImageHeight
            }
        }
        imageView?.setImageDrawable(loadingAnimation as? Drawable)
        if (null != loadingView) {
            loadingView!!.visibility = View.VISIBLE
        }
        // AnimationDrawable.start does nothing while already running, so stopping first makes each
        // call restart from the first frame.
        if (null != loadingAnimation) {
            loadingAnimation!!.stop()
        }
        if (null != loadingAnimation) {
            loadingAnimation!!.start()
        }
        AppMethodBeat.o(9895)
    }

    /**
     * 隐藏加载效果
     */
    open fun hideLoading(): Boolean {
        AppMethodBeat.i(9897)
        // Acts only while the loading view is visible, so repeated calls after the first do
        // nothing.
        if (null != loadingView && loadingView!!.visibility == View.VISIBLE) {
            val hidAnimation = AlphaAnimation(1f, 0f)
            hidAnimation.duration = 300
            if (null != loadingView) {
                loadingView!!.startAnimation(hidAnimation)
            }
            if (null != loadingView) {
                loadingView!!.visibility = View.GONE
            }
        }
        AppMethodBeat.o(9897)
        return true
    }

    open fun isLoadingEnabled(): Boolean {
        return false
    }

    open fun isLoadingActive(): Boolean {
        return false
    }

    /** Called when the page reports that its JS bridge has loaded; pages that wait for it override this. */
    open fun onJsBridgeLoaded() {}

    /**
     * Returns false here whatever hideNavBar holds; subclasses override it.
     */
    open val isNavBarHidden: Boolean
        get() = false

    /**
     * 根据参数 yppHideNavBar 判断是否隐藏导航栏
     */
    fun shouldHideNavBar(): Boolean {
        AppMethodBeat.i(9900)
        // A yppHideNavBar key in the arguments wins over the url; otherwise the url's query is
        // parsed, and a missing url turns into the text "null" through toString. Only the exact
        // value "1" hides the bar, so yppHideNavBar=true gives false.
        val bundle = args
        var navParam: String? = null
        val url = bundle?.getString("url").toString()
        navParam = if (bundle != null && bundle.containsKey("yppHideNavBar")) {
            bundle.getString("yppHideNavBar")
        } else {
            try {
                val map = BundleUtils.getUrlParams(url)
                if (map.containsKey("yppHideNavBar")) {
                    map.getString("yppHideNavBar")
                } else {
                    ""
                }
            } catch (e: Throwable) {
                // A parse failure is printed and treated as an empty value, which means the bar
                // stays visible.
                e.printStackTrace()
                ""
            }
        }
        val result = TextUtils.equals("1", navParam)
        AppMethodBeat.o(9900)
        return result
    }

    open fun isTitleHidden(): Boolean {
        return false
    }

    /**
     * @param icon    图标
     * @param content 需要展示的内容
     */
    open fun onLoadingParams(icon: String?, content: String?) {}

    fun init(activity: Activity?, arguments: Bundle?) {
        AppMethodBeat.i(9888)
        this.activity = activity
        // args must be set before the two calls below, since both read it.
        args = arguments
        hideNavBar = shouldHideNavBar()
        parseLoadingArgs()
        AppMethodBeat.o(9888)
    }

    open fun updateViews(): Boolean {
        AppMethodBeat.i(9896)
        // 开启了：进度条控制
        if (progressWeight != 1.0f) {
            onLoadingParams(loadingIconUrl, loadingText)
        } else {
            showLoading()
        }
        titleBar?.setRightButtonVisible(false)
        // The title bar is hidden only when the nav-bar flag is set and the page does not report
        // its title as hidden itself.
        if (hideNavBar && !isTitleHidden()) {
            titleBar?.visibility = View.GONE
            titleBar?.setCloseButtonVisible(false)
            titleBar?.toolbar?.setLineVisible(false)
        } else {
            titleBar?.visibility = View.VISIBLE
        }
        // The web view stays hidden until showContent makes it visible and hides the loading view.
        hideContent()
        isLoadingActive()
        AppMethodBeat.o(9896)
        return true
    }

    open fun logProgress(progresValue: Float?) {
        AppMethodBeat.i(9894)
        Log.d("ProgressValue", "" + progresValue)
        AppMethodBeat.o(9894)
    }

    /**
     * 解析带有loadingParams的配置参数
     */
    fun parseLoadingArgs() {
        AppMethodBeat.i(9898)
        // The containment check ignores case, and every "_loadingArgs_=" in the whole url is
        // removed before decoding, so encoded pairs become plain key=value pairs for getUrlParams.
        val url = args?.getString("url") ?: ""
        if (!url.contains("_loadingArgs_", true)) {
            AppMethodBeat.o(9898)
            return
        }
        val params = url.replace("_loadingArgs_=", "").let { Uri.decode(it) }
        val bundle = getUrlParams(params)

        if (bundle.containsKey("icon")) {
            // Keys that are absent leave the earlier values (empty text, weight 1) unchanged.
            val loadingIconUrl = bundle.getString("icon", "")
            this.loadingIconUrl = loadingIconUrl
        }
        if (bundle.containsKey("rate")) {
            val progress = bundle.getString("rate", "0.0")
            // A non-numeric rate falls back to the default weight of 1.
            progressWeight = progress.toFloatOrNull() ?: 1.0f
        }
        if (bundle.containsKey("text")) {
            val loadingText = bundle.getString("text", "")
            this.loadingText = loadingText
        }
        AppMethodBeat.o(9898)
    }

    fun getUrlParams(url: String): Bundle {
        AppMethodBeat.i(9899)
        // 去掉 # 之后的部分再解析参数
        val fragment = url.lastIndexOf("#")
        val queryString = if (fragment >= 0) {
            url.substring(0, fragment)
        } else {
            url
        }
        val bundle = BundleUtils.getUrlParams(queryString)
        AppMethodBeat.o(9899)
        return bundle
    }

    open fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(9890)
        pageView = inflater.inflate(defaultLayoutId, viewGroup, false)
        container = pageView.findViewById(Ids.container)
        titleBarView = pageView.findViewById(Ids.titleBar)

        titleBarView?.setVisibility(if (isHalf) View.GONE else View.VISIBLE)
        // A failed web view build is reported to CalmelorMonitor and rethrown, so no view is
        // returned; the trace is closed before throwing.
        try {
            webView = H5WebView(activity)
        } catch (e: Exception) {
            CalmelorMonitor.logError("WEB_CONTAINER",
                    "WEBVIEW_INITIAL_FAILURE", "webview初始化失败", ExceptionUtils.getStackTrace(e))
            AppMethodBeat.o(9890)
            throw e
        }
        refreshLayout = pageView.findViewById<SmartRefreshLayout>(Ids.refreshLayout)
        if (isRefresh) {
            refreshLayout?.apply {
                visibility = View.VISIBLE
                // Without a contentFrame in the layout the web view is never attached.
                val contentFrame = findViewById<FrameLayout>(Ids.contentFrame)
                if (null != webView && null != contentFrame) {
                    contentFrame.addView(webView)
                }
                setEnableLoadMore(false)

                setScrollBoundaryDecider(object : ScrollCheckListener {
                    override fun canRefresh(content: View?): Boolean {
                        AppMethodBeat.i(9871)
                        // Pull-to-refresh starts only when the web view is scrolled to the top; a
                        // null web view counts as at the top.
                        val result: Boolean = (webView?.scrollY
                                ?: 0) <= 0
                        AppMethodBeat.o(9871)
                        return result
                    }

                    override fun canLoadMore(content: View?): Boolean {
                        return false
                    }
                })
            }

            contentView = webView
        } else {
            // Without refresh the web view goes straight into the container with the configured
            // background, and the refresh layout is hidden.
            webView?.run { container?.addView(this) }
            webView?.setBackgroundColor(AppResources.getColor(Colors.webViewBackground))
            contentView = webView

            refreshLayout?.visibility = View.GONE
        }

        // Defaults to 1F when the intent has no CUSTOM_HEIGHT extra, and is null when there is no
        // activity or intent.
        val customHeight: Float? = activity?.intent?.getFloatExtra("CUSTOM_HEIGHT", 1F)
        pageView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                AppMethodBeat.i(9875)
                // Removing the listener first makes the resize run only on the first layout pass.
                pageView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // Example: a measured height of 2000 with CUSTOM_HEIGHT 0.6 sets the height to
                // 1200. A null value counts as 0 and gives height 0. The cast requires
                // FrameLayout.LayoutParams, otherwise it throws ClassCastException.
                if ((customHeight
                                ?: 0F) < 1F) {
                    // 获取页面高度，然后按比例得到自定义高度
                    val height = pageView.measuredHeight
                    val param = pageView.layoutParams
                    val layoutParams = param as FrameLayout.LayoutParams
                    layoutParams.height = (height * (customHeight ?: 0F)).toInt()
                    pageView.layoutParams = layoutParams
                }
                AppMethodBeat.o(9875)
            }
        })
        AppMethodBeat.o(9890)
        return pageView
    }

    /**
     * Read-only view of the weight parsed by parseLoadingArgs.
     */
    val progressWeightValue: Float
        get() = progressWeight

    open fun destroyWebView() {
        AppMethodBeat.i(9891)
        // The field is not cleared, so webView still refers to the destroyed view afterwards.
        webView?.destroy()
        AppMethodBeat.o(9891)
    }

    open fun onPageVisible(visible: Boolean) {

    }

    open fun onRefresh() {

    }

    interface Callback2 {
        fun onCallback()
    }

    companion object
}
