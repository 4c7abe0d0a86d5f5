/*
 * Notified with the newly shown panel type after each switch.
 */
package chat.panel

import com.velvatra.android.pt.chatroom.widget.panel.PanelType

interface PanelListener {
    fun onPanelChanged(type: PanelType)
}
