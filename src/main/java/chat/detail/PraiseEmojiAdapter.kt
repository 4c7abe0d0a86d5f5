/*
 * Binds one emoji reaction per row: the icon, a count capped at "99+", the reacting nicknames, and
 * a selected state when selfComment is "1". The nested click listeners read the constructor values
 * back through the adapter reference. Each bind creates new listeners for the expand icon and the
 * info panel, which forward events to the OnItemEventListener. It also posts an ellipsis check
 * that runs once the nickname text has been laid out.
 */
package chat.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.QuickViewHolder
import app.listener.OnItemEventListener
import app.res.R
import app.tracker.AutoTrackerHelper
import app.view.EllipsisIconUtil
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.chatroom.detail.adapter.ChatRoomPraiseClickExtParams
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailEmojiBean
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import com.elralix.ui.widget.yppmageview.YppImageView

class PraiseEmojiAdapter(
    _communityId: String? = "",
    _msgId: String? = "",
    _eventListener: OnItemEventListener? = null,
    data: MutableList<ChatMessageDetailEmojiBean>? = null,
    _uid: String? = ""
) : BaseQuickAdapter<ChatMessageDetailEmojiBean, QuickViewHolder>(
    R.layout.item_message_detail_post_emoji_layout,
    data
) {

    /**
     * Only PraisePanelClickListener reads these four fields, when it builds the click params. The
     * constructor defaults are empty strings or null.
     */
    val communityId: String? = _communityId
    val msgId: String? = _msgId
    val eventListener: OnItemEventListener? = _eventListener
    val uid: String? = _uid

    override fun convert(helper: QuickViewHolder, item: ChatMessageDetailEmojiBean?) {
        AppMethodBeat.i(17018);
        bindPraiseItem(helper, item);
        AppMethodBeat.o(17018);
    }

    fun bindPraiseItem(helper: QuickViewHolder, item: ChatMessageDetailEmojiBean?) {
        AppMethodBeat.i(17017);

        // A null item leaves the row's views as they were, and the matching exit call runs before
        // the early return.
        if (item == null) {
            AppMethodBeat.o(17017);
            return;
        }

        helper.itemView.let {
            it.findViewById<YppImageView>(R.id.iv_emoji_icon).loadUrl(item.icon)

            // A null count clears the text. 98 shows "98", but 99 and above already show
            // "99+".
            if (item.count != null) {
                // For example, a count of 5 shows "5" and a count of 150 shows "99+".
                var countNumber = item.count!!.toInt();
                it.findViewById<TextView>(R.id.tv_praise_count).text =
                    if (countNumber >= 99) "99+" else countNumber.toString()
            } else {
                it.findViewById<TextView>(R.id.tv_praise_count).text = ""
            }

            // A null or empty nickname hides the users line and clears its text.
            if (item.nickname.isNullOrEmpty()) {
                it.findViewById<TextView>(R.id.tv_praise_users).run {
                    visibility = View.GONE
                    text = ""
                }

            } else {
                it.findViewById<TextView>(R.id.tv_praise_users).run {
                    visibility = View.VISIBLE
                    text = item.nickname
                    // Posting delays the check until after layout, so the line count reflects the
                    // new nickname. The checker gets the row view, not this TextView.
                    post(PraiseEllipsisChecker(it))
                }
            }

            // New listeners are made on each bind and capture this item, so a click reports the
            // row's current emoji.
            it.findViewById<PentaIconFontView>(R.id.view_expand)
                .setOnClickListener(PraiseDetailClickListener(item, this,helper,item))
            it.findViewById<ConstraintLayout>(R.id.cl_praise_info).setOnClickListener(PraisePanelClickListener(item, this,helper,item))
            // The row is selected only when selfComment equals the string "1". Null or any other
            // value clears the selection.
            it.findViewById<ViewGroup>(R.id.cl_praise_info).isSelected = item.selfComment == "1"
        }
        AppMethodBeat.o(17017);
    }


    /**
     * Sends "praiseDetail" with only the emoji id and no extra params.
     */
    class PraiseDetailClickListener(emojiBean: ChatMessageDetailEmojiBean, adapter: PraiseEmojiAdapter,helper: QuickViewHolder, item:ChatMessageDetailEmojiBean) :
        View.OnClickListener {

        private val emojiBean = emojiBean
        private val adapter = adapter

        @TrackerDataInstrumented
        override fun onClick(v: View?) {
            AppMethodBeat.i(16991);
            // With no event listener the event is skipped, but click tracking still runs.
            adapter.eventListener?.onEvent("praiseDetail", emojiBean.emojiId, null)
            AutoTrackerHelper.trackViewClick(v)
            AppMethodBeat.o(16991);
        }
    }

    /**
     * Sends "praise" with the adapter's full data list and params naming the clicked emoji.
     */
    class PraisePanelClickListener(
        emojiBean: ChatMessageDetailEmojiBean,
        adapter: PraiseEmojiAdapter,
        helper: QuickViewHolder,
        item: ChatMessageDetailEmojiBean
    ) : View.OnClickListener {

        private val emojiBean = emojiBean
        private val adapter = adapter

        @TrackerDataInstrumented
        override fun onClick(v: View?) {
            AppMethodBeat.i(16992);
            // available is always 1; the chat, message and user ids come from the adapter's
            // constructor values.
            adapter.eventListener?.onEvent(
                "praise",
                adapter.getData(),
                ChatRoomPraiseClickExtParams(
                    available = 1,
                    emojiId = emojiBean.emojiId,
                    icon = emojiBean.icon,
                    communityChatId = adapter.communityId,
                    msgId = adapter.msgId,
                    uid = adapter.uid
                )
            )
            AutoTrackerHelper.trackViewClick(v)
            AppMethodBeat.o(16992);
        }
    }

    // Shows the expand icon only when the nickname line is ellipsized.
    class PraiseEllipsisChecker(view: View) : Runnable {

        private val view = view
        override fun run() {
            AppMethodBeat.i(16993);
            // If the row has no expand icon, nothing changes. Otherwise a nonzero ellipsis count
            // on the last line shows the icon; for example, a 2-line text is checked at line index
            // 1.
            view.findViewById<PentaIconFontView>(R.id.view_expand)?.let {
                EllipsisIconUtil.setVisible(
                    it,
                    view.findViewById<TextView>(R.id.tv_praise_users).layout.getEllipsisCount(
                        view.findViewById<TextView>(R.id.tv_praise_users).lineCount.minus(1)
                    ) != 0
                )
            }
            AppMethodBeat.o(16993);
        }
    }
}
