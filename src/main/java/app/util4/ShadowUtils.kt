package app.util4

import android.view.View

/**
 * Padding for a view that draws its own shadow: the space the shadow takes around its content.
 */
object ShadowUtils {
    @JvmStatic
    fun setPadding(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        view?.setPadding(left, top, right, bottom)
    }
}
