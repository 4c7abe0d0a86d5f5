/*
 * Contract that PopupBuilder.build() returns for driving and querying the swipe popup it
 * assembles.
 */
package app.ui.dialog

import android.view.View

interface PopupHost {

    fun setListener(listener: LayoutCallback?)
    fun reset()
    fun obtainView(isLeft: Boolean): View?
    val isAnimating: Boolean
    fun show()
    val isVisible: Boolean
    fun dismiss()
}
