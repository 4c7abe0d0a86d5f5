/*
 * Adapts a list of emoji beans into two kinds of rows: beans with an emoji id become praise chips
 * showing the emoji image and a count, and beans without one become a publish entry.
 * getItemViewType picks 0 or 1 from the bean, onCreateDefViewHolder inflates the matching holder,
 * and convert sends binding to bindEmoji. bindEmoji fills only PraiseViewHolder rows, and the
 * publish layout is shown as inflated.
 */
package chat.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.QuickViewHolder
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailEmojiBean
import com.elralix.ui.widget.yppmageview.YppImageView
import dalvavik.DalvaVik
import ui.util.setLeftMargin
import ui.util.toIntValue

class EmojiAdapter(data: ArrayList<ChatMessageDetailEmojiBean>?) :
    BaseQuickAdapter<ChatMessageDetailEmojiBean, QuickViewHolder>(data) {

    companion object {
        init {
            AppMethodBeat.i(16958)
            AppMethodBeat.o(16958)
        }
    }

    init {
        AppMethodBeat.i(16957)
        AppMethodBeat.o(16957)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): QuickViewHolder {
        AppMethodBeat.i(16954)
        // Any view type other than 0 or 1 falls back to the praise layout.
        val viewHolder = when (viewType) {
            0 -> PraiseViewHolder(
                LayoutInflater.from(parent?.context).inflate(LayoutRes2.layoutPraiseTab, parent, false)
            )
            1 -> PublishViewHolder(
                LayoutInflater.from(parent?.context).inflate(LayoutRes2.layoutPublish, parent, false)
            )
            else -> PraiseViewHolder(
                LayoutInflater.from(parent?.context).inflate(LayoutRes2.layoutPraiseTab, parent, false)
            )
        }
        AppMethodBeat.o(16954)
        return viewHolder
    }

    override fun convert(helper: QuickViewHolder, item: ChatMessageDetailEmojiBean?) {
        AppMethodBeat.i(16956)
        bindEmoji(helper, item)
        AppMethodBeat.o(16956)
    }

    fun bindEmoji(helper: QuickViewHolder, item: ChatMessageDetailEmojiBean?) {
        AppMethodBeat.i(16955)
        // PublishViewHolder rows and null items are left unbound.
        if (helper is PraiseViewHolder) {
            if (item != null) {
                val itemView = helper.itemView
                val emoji = itemView.findViewById<YppImageView>(IdResources.ivPraiseEmoji)
                emoji.loadUrl(DalvaVik.getEmoji(item.emojiId))
                val count = item.count
                // A null count leaves the count text, margin and padding as the recycled view last
                // had them.
                if (count != null) {
                    // For example, 150 shows "99+" at 10sp with a left margin of 2.toIntValue(),
                    // while 42 shows "42" at 12sp with a margin of 4.toIntValue(). The padding is
                    // the same in both branches.
                    if (count > 99) {
                        itemView.setPadding(6.toIntValue(), 2.toIntValue(), 6.toIntValue(), 2.toIntValue())
                        val text = itemView.findViewById<TextView>(IdResources.tvPraiseCount)
                        text.text = "99+"
                        text.setLeftMargin(2.toIntValue())
                        text.textSize = 10f
                    } else {
                        itemView.setPadding(6.toIntValue(), 2.toIntValue(), 6.toIntValue(), 2.toIntValue())
                        val text = itemView.findViewById<TextView>(IdResources.tvPraiseCount)
                        text.text = count.toString()
                        text.setLeftMargin(4.toIntValue())
                        text.textSize = 12f
                    }
                }
                val bg = itemView.findViewById<ConstraintLayout>(IdResources.praiseContainer)
                // The background is selected only when selfComment is exactly "1"; null or any
                // other value clears the selection.
                bg.isSelected = item.selfComment == "1"
            }
        }
        AppMethodBeat.o(16955)
    }

    /**
     * Must agree with onCreateDefViewHolder: 1 selects PublishViewHolder, 0 PraiseViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(16953)
        // position must be a valid index into data.
        val emojiId = data[position].emojiId
        // Items without an emoji id use the publish layout.
        val result = if (emojiId.isNullOrEmpty()) 1 else 0
        AppMethodBeat.o(16953)
        return result
    }

    /**
     * Both holders add nothing to QuickViewHolder. Their types only let bindEmoji tell the two
     * layouts apart.
     */
    inner class PraiseViewHolder(val rootView2: View) : QuickViewHolder(rootView2)

    inner class PublishViewHolder(val rootView3: View) : QuickViewHolder(rootView3)
}
