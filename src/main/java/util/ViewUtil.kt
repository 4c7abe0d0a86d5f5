package util

import android.view.View

/** View helpers of the refresh header. */
object ViewUtil {
    /** A hidden view takes no room (GONE); otherwise it shows. */
    @JvmStatic
    fun setHidden(view: View?, hidden: Boolean) {
        view?.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
