/*
 * Fragment for an H5 page that adds one overlay view, inflated from LayoutIds.layoutId, on top of
 * the base page. onCreateView stores the inflater and clears the overlay. isLoadingEnabled
 * attaches and shows the overlay, and isLoadingActive hides it again. Tapping the overlay's
 * toolbar view updates views, reloads the web view and hides the overlay.
 */
package webfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.h5.page.H5PageFragment
import app.h5.plugins.LayoutIds
import app.h5.plugins.ViewIds
import com.bx.calmelor.trace.core.AppMethodBeat

open class WebPageFragment : H5PageFragment {

    override fun logProgress(progresValue: Float?) {

    }

    private var inflater: LayoutInflater? = null
    private var rootView: View? = null
    /**
     * Title-area container found in onCreateView; it hosts the overlay when refreshEnabled is
     * true, otherwise the base container does.
     */
    private var container2: ViewGroup? = null

    private var refreshEnabled: Boolean = false
    private var isReady: Boolean = false
    /**
     * -1 means no custom layout, so defaultLayoutId falls back to the parent's value.
     */
    private var customLayoutRes: Int = -1

    constructor() : super()

    constructor(isRefresh: Boolean) : super(true, isRefresh) {
        this.refreshEnabled = isRefresh
    }

    constructor(isRefresh: Boolean, customLayout: Int) : super(true, isRefresh) {
        this.refreshEnabled = isRefresh
        this.customLayoutRes = customLayout
    }
    override fun onLoadingParams(icon: String?, text: String?) {
        if (isReady) {

        }
    }

    /**
     * Inflates the overlay on the first call after each onCreateView and reuses it afterwards. It
     * needs the inflater that onCreateView stores. It always returns true.
     */
    override fun isLoadingEnabled(): Boolean {
        AppMethodBeat.i(2878)
        if (null == rootView) {
            if (refreshEnabled) {
                // Before onCreateView has stored an inflater, rootView stays null and every
                // overlay step below is skipped.
                rootView = inflater?.inflate(LayoutIds.layoutId, container2, false)
                container2?.addView(rootView)
                container2?.visibility = View.VISIBLE
            } else {
                rootView = inflater?.inflate(LayoutIds.layoutId, container, false)
                container?.addView(rootView)
                container?.visibility = View.VISIBLE
            }
        }
        // The listener is set again on each call; it hides the overlay but leaves it attached for
        // reuse.
        rootView?.findViewById<View>(ViewIds.toolbarId)?.setOnClickListener {
            updateViews()
            webView?.reload()
            rootView?.visibility = View.GONE;
        }


        rootView?.visibility = View.VISIBLE
        hideLoading()
        hideContent()
        AppMethodBeat.o(2878)
        return true
    }


    override val defaultLayoutId: Int get() {
        AppMethodBeat.i(2877)
        // Passing customLayout 0 returns 0; only the -1 default selects super.defaultLayoutId.
        val id = if (customLayoutRes == -1) super.defaultLayoutId else customLayoutRes
        AppMethodBeat.o(2877)
        return id
    }

    override fun isLoadingActive(): Boolean {
        AppMethodBeat.i(2880)
        // Only hides the overlay; it stays attached and the next isLoadingEnabled shows the same
        // view.
        rootView?.visibility = View.GONE;
        AppMethodBeat.o(2880)
        return true
    }

    override fun hideLoading(): Boolean {
        AppMethodBeat.i(2881)
        val hideLoading = super.hideLoading()
        AppMethodBeat.o(2881)
        return hideLoading
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(2876)
        this.inflater = inflater
        // Cleared so the next isLoadingEnabled inflates a fresh overlay for this new view
        // hierarchy.
        this.rootView = null
        val onCreateView = super.onCreateView(inflater, viewGroup, savedInstanceState)
        // If this id is absent, container2 is null and the refresh branch attaches nothing.
        this.container2 = onCreateView.findViewById<ViewGroup>(ViewIds.titleId)
        AppMethodBeat.o(2876)
        return onCreateView
    }
}
