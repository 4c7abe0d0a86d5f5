/*
 * Defines the state a page exposes and a helper object whose static methods act on that state, so
 * Java callers can share one implementation. inflateContentView runs first, since it finds the
 * state layout and toolbar that updateTopMargin, setStateProperty and setStateTag then reach
 * through null-safe calls, which do nothing while those views are null.
 */
package app.ui.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.velvatra.android.statemanager.StateLayout
import com.velvatra.lux.widget.toolbar.LuxToolbar

import app.indicator.LayoutIds
import app.indicator.ViewIds

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import app.ui.state.StateProperty

interface PageHost {
    /**
     * Collects subscriptions passed to bindDisposable.
     */
    val disposables: CompositeDisposable

    var stateLayout: StateLayout?

    var toolbar: LuxToolbar?

    var isToolbarShown: Boolean

    /**
     * Default page behaviour shared by [PageHost] implementations.
     */
    object PageHelper {
        @JvmStatic
        fun onCreate(pageHost: PageHost) {
        }

        @JvmStatic
        fun inflateContentView(pageHost: PageHost, inflater: LayoutInflater, container: ViewGroup?): ViewGroup {
            val root = inflater.inflate(
                    LayoutIds.page_container,
                    container, false
            ) as ViewGroup
            // Views are looked up by id; a layout lacking them leaves these properties null, and
            // later helpers skip them.
            pageHost.stateLayout = root.findViewById(ViewIds.state_layout)
            pageHost.toolbar = root.findViewById(ViewIds.toolbar)
            // The flag is consumed: after the toolbar is shown it is reset to false, so a second
            // inflation hides the toolbar unless the flag is set again.
            if (pageHost.isToolbarShown) {
                pageHost.toolbar?.visibility = View.VISIBLE
                pageHost.isToolbarShown = false
            } else {
                pageHost.toolbar?.visibility = View.GONE
            }
            return root
        }

        @JvmStatic
        fun restoreState(pageHost: PageHost, state: Bundle) {
        }

        @JvmStatic
        fun onStart(pageHost: PageHost) {
        }

        @JvmStatic
        fun onResume(pageHost: PageHost) {
        }

        @JvmStatic
        fun onStop(pageHost: PageHost) {
        }

        @JvmStatic
        fun checkToolbarShown(pageHost: PageHost): Boolean {
            return pageHost.isToolbarShown
        }

        @JvmStatic
        fun needsLoading(pageHost: PageHost): Boolean {
            return true
        }

        @JvmStatic
        fun bindDisposable(pageHost: PageHost, disposable: Disposable?) {
            // Null disposables are ignored.
            if (disposable != null) {
                pageHost.disposables.add(disposable)
            }
        }

        @JvmStatic
        fun updateTopMargin(pageHost: PageHost, isToolbarShown: Boolean) {
            // Falls back to match-parent FrameLayout params when the state layout has none; with
            // no state layout at all, the params are built but never applied.
            val params = pageHost.stateLayout?.layoutParams as ViewGroup.MarginLayoutParams? ?: FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Example: a toolbar height of 56 with isToolbarShown false gives a margin of 56; true
            // gives 0, and no toolbar also gives 0.
            params.topMargin = if (isToolbarShown) 0 else pageHost.toolbar?.toolbarHeight ?: 0
            pageHost.stateLayout?.layoutParams = params
        }

        @JvmStatic
        fun setStateProperty(pageHost: PageHost, stateProperty: StateProperty) {
            pageHost.stateLayout?.updateState(stateProperty)
        }

        @JvmStatic
        fun setStateTag(pageHost: PageHost, tag: String) {
            pageHost.stateLayout?.updateStateTag(tag)
        }
    }
}
