package viewutil

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Widens the tap area of a small view beyond its drawn bounds.
 */
object TouchAreaHelper {

    /** Adds the given pixels on each side of the view's tap area, through its parent's touch delegate. */
    @JvmStatic
    fun expandTouchArea(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        val parent = view?.parent as? View ?: return
        parent.post {
            val area = Rect()
            view.getHitRect(area)
            area.set(area.left - left, area.top - top, area.right + right, area.bottom + bottom)
            parent.touchDelegate = TouchDelegate(area, view)
        }
    }
}
