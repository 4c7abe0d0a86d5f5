/*
 * Renders a message that lists nicknames. bindText builds one styled string of clickable nicknames
 * followed by a suffix text, and shows or hides the time label based on dateFlag. Each nickname
 * carries a NicknameSpan; when tapped, it walks from the view holder to
 * ChatMsgAdapter.userClickListener and passes that nickname's uid.
 */
package channel2

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import app.tree.TypedItem

import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatMsg
import com.velvatra.android.pt.chatroom.main.model.PTPlaceHolderInfo
import com.velvatra.android.pt.chatroom.util.SpanUtils

import ui.util.getColorCompat
import ui.util.getStringById
import ui.util.setGone
import ui.util.toIntValue

/**
 * 文本消息实现
 *
 */
class TextMsgItemProvider : ItemDelegate<PTChatMsg> {
    /**
     * These colors are resolved once, when the companion is first used, and shared by every bind
     * and every NicknameSpan.
     */
    companion object {
        private val nicknameColor = getColorCompat(ColorIds.nickname)
        private val textColor = getColorCompat(ColorIds.suffixText)
    }

    override fun getLayoutResId(): Int {
        return LayoutRes2.textMsgItem
    }

    override fun bind(holder: QuickViewHolder, item: PTChatMsg?, position: Int) {
        bindText(holder, item as PTChatMsg, position)
    }

    fun bindText(holder: QuickViewHolder, item: PTChatMsg?, position: Int) {
        // Items that are not PTChatCommonMsg return early and keep whatever the recycled view last
        // showed.
        val msg = item as? PTChatCommonMsg ?: return
        val itemView = holder.itemView
        val contentView = itemView.findViewById<TextView>(IdResources.tvContent)
        // LinkMovementMethod is needed for ClickableSpan taps to reach the TextView.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        itemView.findViewById<TextView>(IdResources.tvContent)
            .setGone(msg.placeHolderInfoList.isNullOrEmpty())
        val builder = SpanUtils()
        // For nicknames A, B and C, the text becomes "A，B，C", then a space, then the suffix. No
        // separator follows the last index, and every nickname part uses nicknameColor.
        msg.placeHolderInfoList?.forEachIndexed { index, it ->
            builder.append(it.nickname.toString())
            builder.setForegroundColor(nicknameColor)
            builder.setClickSpan(NicknameSpan(it, builder, msg, holder))
            if (index != (msg.placeHolderInfoList?.size ?: 0) - 1) {
                builder.append("，")
                builder.setForegroundColor(nicknameColor)
            }
        }
        builder.appendSpace(4.toIntValue())
        builder.append(getStringById(StringRes2.nicknameSuffix) ?: "")
        builder.setForegroundColor(textColor)
        itemView.findViewById<TextView>(IdResources.tvContent)
            .text = builder.create()
        val dataTxt = msg.dateFlag
        val goneMsg = dataTxt.isNullOrEmpty()
        itemView.findViewById<TextView>(IdResources.tvTime).setGone(goneMsg)
        itemView.findViewById<TextView>(IdResources.tvTime).text =
            msg.dateFlag
    }

    class NicknameSpan(
        private val info: PTPlaceHolderInfo,
        builder: SpanUtils,
        msg: PTChatMsg,
        private val holder: QuickViewHolder
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            (holder as? ChatMsgViewHolder)
                ?.chatAdapter
                ?.userClickListener
                ?.onUserClick(info.uid)
        }

        /**
         * Replaces the default link color with nicknameColor and removes the underline that
         * ClickableSpan draws by default.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = nicknameColor
            ds.isUnderlineText = false
        }
    }
}
