/*
 * Wraps a possibly null chat message with a fixed item type that list delegates read through
 * getItemType to choose how to bind it.
 */
package chat.detail

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import app.tree.TypedItem

class ChatDetailItem(
    var message: ChatMessageBean?,
    private val itemType: Int
) : TypedItem {
    override fun getItemType(): Int = itemType
    companion object {
        init {
            AppMethodBeat.i(16989)
            AppMethodBeat.o(16989)
        }
    }
}
