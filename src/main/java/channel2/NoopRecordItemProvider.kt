/*
 * Registers a layout for its message type and binds no data to it, so such items show only what
 * the layout itself contains. A null item fails the cast in bind.
 */
package channel2

import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.res.ids.LayoutRes2
import app.tree.TypedItem

import com.velvatra.android.pt.chatroom.main.model.PTChatMsg

/**
 * 不做任何操作的消息
 *
 */
class NoopRecordItemProvider : ItemDelegate<PTChatMsg> {
    override fun getLayoutResId(): Int {
        return LayoutRes2.noopRecordItem
    }

    override fun bind(holder: QuickViewHolder, item: PTChatMsg?, position: Int) {
        bindNoop(holder, item as PTChatMsg, position)
    }

    fun bindNoop(holder: QuickViewHolder, item: PTChatMsg?, position: Int) {
    }
}
