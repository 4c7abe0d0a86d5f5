package app.view

import android.view.View
import ui.util.setVisibleFlag

/**
 * Shows the expand icon beside a text only while the text is cut short with an ellipsis.
 */
object EllipsisIconUtil {
    @JvmStatic
    fun setVisible(icon: View, visible: Boolean) {
        icon.setVisibleFlag(visible)
    }
}
