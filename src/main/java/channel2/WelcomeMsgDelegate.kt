/*
 * Binds welcome chat messages into the item_chat_welcome layout. bind forwards to bindWelcome,
 * which fills the title and content text only when the item really is a PTChatWelcomeMsg. Any
 * other message type, or null, leaves the row's views untouched.
 */
package channel2

import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.tree.TypedItem
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTChatMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatWelcomeMsg

/**
 * @desc 欢迎语条目绑定
 */
internal class WelcomeMsgDelegate : ItemDelegate<PTChatMsg> {

    override fun getLayoutResId() = LayoutRes2.item_chat_welcome

    override fun bind(holder: QuickViewHolder, item: PTChatMsg?, position: Int) {
        AppMethodBeat.i(21308)
        bindWelcome(holder, item as PTChatMsg?, position)
        AppMethodBeat.o(21308)
    }

    /**
     * @desc 绑定欢迎语
     */
    fun bindWelcome(holder: QuickViewHolder, item: PTChatMsg?, position: Int) {
        AppMethodBeat.i(21307)
        (item as? PTChatWelcomeMsg)?.run {
            // These fields are read from the PTChatWelcomeMsg receiver of run, not from the
            // holder.
            holder.setText3(IdResources.tv_title, title)
            holder.setText3(IdResources.tv_content, content)
        }
        AppMethodBeat.o(21307)
    }
}
