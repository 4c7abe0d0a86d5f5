/*
 * Caps a view's height by nesting it in a MaxHeightFrameLayout when maxHeight is positive;
 * otherwise the view comes back unchanged.
 */
package app.ui.page

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.velvatra.lux.base.MaxHeightFrameLayout

import java.lang.ref.WeakReference

/**
 * Wraps a view in a [MaxHeightFrameLayout] when a positive max height is set.
 */
class MaxHeightWrapper(fragment: Fragment?) {
    private val mFragmentRef: WeakReference<Fragment>? = WeakReference(fragment)
    /**
     * -1, or any value up to 0, disables wrapping.
     */
    var maxHeight = -1
    fun wrapWithMaxHeight(view: View?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (view != null && view.context != null) {
            if (maxHeight > 0) {
                val context = view.context
                val maxHeightFrameLayout = MaxHeightFrameLayout(context)
                // Android's addView throws if the view already has a parent, so pass a detached
                // view.
                maxHeightFrameLayout.addView(view)
                maxHeightFrameLayout.setMaxHeight(maxHeight)
                maxHeightFrameLayout
            } else {
                view
            }
        } else {
            view
        }
    }
}
