/*
 * Wraps an activity's existing content view in a swipe container with optional side views. Chained
 * setters record two layout ids and two drag limits. build() then moves the first child of
 * android.R.id.content into a white, elevated RoundCornerLayout. That layout sits inside a
 * SwipeLayout next to the inflated side views, and build() returns the SwipeLayout as the
 * PopupHost.
 */
package app.ui.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bx.calmelor.trace.core.AppMethodBeat

import app.dialog.R
import ui.util.getColorCompat
import ui.util.toFloatValue

class PopupBuilder {
    var activity: Activity
    /**
     * -1 leaves a side unset, since inflateLayout returns null for ids of zero or below.
     */
    var topLayoutId = -1
    var bottomLayoutId = -1
    /**
     * offsetX limits the top view's drag through setLeftMaxDrag, and offsetY limits the bottom
     * view's drag through setRightMaxDrag.
     */
    var offsetX = 0
    var offsetY = 0

    constructor(activity: Activity) {
        AppMethodBeat.i(4163)
        this.activity = activity
        AppMethodBeat.o(4163)
    }

    fun inflateLayout(layoutId: Int): View? {
        AppMethodBeat.i(4160)
        var result: View? = null
        // Inflation attaches to a new InterceptFrameLayout, so the method returns that wrapper,
        // not the layout's own root.
        if (layoutId > 0) {
            var wrapper: ViewGroup = InterceptFrameLayout(activity)
            LayoutInflater.from(wrapper.context).inflate(layoutId, wrapper, true)
            result = wrapper
        }
        AppMethodBeat.o(4160)
        return result
    }

    fun build(): PopupHost? {
        AppMethodBeat.i(4157)
        var result: PopupHost? = null
        var root = activity.findViewById<ViewGroup>(android.R.id.content)
        var content = root?.getChildAt(0)
        // Needs the activity's content view to be set already. Otherwise, or when neither side
        // inflates, build() returns null and changes nothing.
        if (root != null && content != null) {
            var top = inflateLayout(topLayoutId)
            var bottom = inflateLayout(bottomLayoutId)
            if (top != null || bottom != null) {
                // Detaching content first lets it be re-added under cornerWrapper, since a view
                // that still has a parent cannot be added elsewhere.
                root.removeAllViews()
                var wrapper: SwipeLayout = SwipeLayout(activity)
                var intercept = SwipeInterceptLayout(activity)
                intercept.setLayout(wrapper)
                if (top != null) {
                    wrapper.addView(top)
                    wrapper.setLeftView(top)
                    wrapper.setLeftMaxDrag(offsetX)
                }

                if (bottom != null) {
                    bottom.visibility = View.GONE
                    wrapper.addView(bottom)
                    wrapper.setRightView(bottom)
                    wrapper.setRightMaxDrag(offsetY)
                }

                // cornerWrapper is added after the side views and this intercept layer, making it
                // the last child.
                wrapper.addView(intercept)
                content.background = null
                var cornerWrapper = RoundCornerLayout(activity)
                cornerWrapper.background = ColorDrawable(getColorCompat(R.color.white))

                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    cornerWrapper.elevation = 16f.toFloatValue()
                }
                cornerWrapper.setTargetView(content)
                cornerWrapper.setLayout(wrapper)
                cornerWrapper.addView(content)
                wrapper.addView(cornerWrapper)
                wrapper.setContentView(cornerWrapper)
                root.addView(wrapper)
                result = wrapper
            }
        }
        AppMethodBeat.o(4157)
        return result
    }

    fun setTopLayout(layoutId: Int): PopupBuilder {
        topLayoutId = layoutId
        return this
    }

    fun setOffsetX(offset: Int): PopupBuilder {
        this.offsetX = offset
        return this
    }

    fun setOffsetY(offset: Int): PopupBuilder {
        this.offsetY = offset
        return this
    }

    fun setBottomLayout(layoutId: Int): PopupBuilder {
        bottomLayoutId = layoutId
        return this
    }
}
