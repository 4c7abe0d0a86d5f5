/*
 * Binds the reply count badge of a chat detail row through app.delegate.ItemDelegate, using the
 * reply count layout.
 */
package chat.detail

import android.widget.TextView
import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.res.R
import com.bx.calmelor.trace.core.AppMethodBeat

class ReplyCountBinder : ItemDelegate<ChatDetailItem> {
    override fun bind(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(17021);
        bindReplyCount(holder, item, position);
        AppMethodBeat.o(17021);
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_room_chat_item_reply_count;
    }

    fun bindReplyCount(holder: QuickViewHolder, item: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(17020);
        val replyCount = item?.message?.replyCount

        val textView = holder.getView<TextView>(R.id.tvCommentAllCount) as TextView

        // Only positive counts are written, so null, zero or negative counts leave the text as it
        // was. 99 shows "99" and 100 shows "99+".
        replyCount?.let {if (it > 0) { textView.text = if (it > 99) "99+" else it.toString()
        }}
        AppMethodBeat.o(17020);
    }
}
