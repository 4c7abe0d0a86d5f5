/*
 * Renders chat announcements as list rows showing avatar, nickname, prefixed time, rich message
 * text, a link card, a picture grid and a reply count. convert hands each row to renderItem.
 * renderItem hides rows whose message is deleted; otherwise it fills every view and wires taps to
 * ARouter routes. setupText adds mention spans to an emoji-spanned copy of the text and caches the
 * measured line count on the DTO, which updateExpandState reads to cap the text and show an expand
 * button. The nested click handlers capture the DTO at bind time, and most methods bracket their
 * bodies with a matching AppMethodBeat.i/o pair.
 */
package chat.announce

import android.annotation.SuppressLint
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.basechatroom.service.IEmojiService
import com.velvatra.android.pt.basechatroom.widget.ChatMeesageDetailSpanTouchFixTextView
import com.velvatra.android.pt.basehome.repository.model.ChatAnnounceDTO
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.model.PicGridModel
import com.velvatra.android.pt.ui.widget.PicGridLayout
import com.velvatra.android.pt.ui.widget.PtExternalLinkView
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.adapter.QuickViewHolder
import app.analytics.setSafeClickListener
import app.tracker.AutoTrackerHelper
import app.config.VersionConfig
import mention.MentionParser
import resources.R
import span.ActionSpan
import ui.util.ScreenUtils
import ui.util.getColorCompat
import ui.util.getStringById
import ui.util.setVisibleFlag
import ui.util.toIntValue

/**
 * communityId is only read back through getCommunityId, which feeds the detail route and member
 * cards opened from mentions.
 */
class ChatAnnounceAdapter(private val communityId: String?, data: List<ChatAnnounceDTO>) :
    BaseQuickAdapter<ChatAnnounceDTO, QuickViewHolder>(R.layout.item_chat_announce, data) {
    /**
     * Called by the base adapter for each bound row; all binding happens in renderItem.
     */
    override fun convert(holder: QuickViewHolder, item: ChatAnnounceDTO) {
        AppMethodBeat.i(4064);
        renderItem(holder, item);
        AppMethodBeat.o(4064);
    }

    /**
     * SetTextI18n is suppressed because the time and reply-count texts are built by concatenation;
     * every return path closes the AppMethodBeat pair before leaving.
     */
    @SuppressLint("SetTextI18n")
    fun renderItem(holder: QuickViewHolder, c: ChatAnnounceDTO?) {
        AppMethodBeat.i(4063);
        // A null item returns without touching the row, so a recycled row keeps whatever it showed
        // before.
        c ?: run {
            AppMethodBeat.o(4063);
            return
        }
        // A deleted message stays in the data list and only its root view is hidden.
        if (c.chatMessage?.isDeleted() == true) {
            holder.getView<View?>(R.id.item_root)?.setVisibleFlag(false)
            AppMethodBeat.o(4063);
            return
        }
        //假如是有效的就重新显示
        holder.getView<View?>(R.id.item_root)?.setVisibleFlag(true)
        val textView = holder.getView<TextView>(R.id.tv_expand)
        val messageText = holder.getView<ChatMeesageDetailSpanTouchFixTextView>(R.id.tv_content)
        holder.getView<YppImageView>(R.id.iv_avatar)?.loadUrl(c.chatMessage?.userInfo?.avatar)
        // The empty fallback keeps a recycled row from showing the previous nickname.
        holder.getView<TextView>(R.id.tv_nickname)?.text = c.chatMessage?.userInfo?.nickname ?: ""
        // The time reads as announce_time_prefix, a space, then standardTime; a missing time
        // leaves just the prefix and the space.
        holder.getView<TextView>(R.id.tv_time)?.text =
            getStringById(R.string.announce_time_prefix) + " " + (c.chatMessage?.standardTime ?: "")
        // A row tap opens the chat detail route, the same one tv_expand opens in setupText;
        // missing ids are sent as empty strings.
        holder.getView<View?>(R.id.item_root)?.setSafeClickListener {
            ARouter.getInstance().build("/chatRoom/detail")
                .withString("msgId", c.chatMessage?.getRealMsgId() ?: "")
                .withString("communityId", getCommunityId() ?: "")
                .withString("communityChatId", c.chatMessage?.communityChatId ?: "").navigation()
        }
        setupText(textView, messageText, c)
        // link_view is read once as PtExternalLinkView to get its data and once as FrameLayout to
        // attach the click.
        holder.getView<PtExternalLinkView>(R.id.link_view)?.setData(c.chatMessage?.msgLinkInfoDTO)
        holder.getView<FrameLayout?>(R.id.link_view)?.setOnClickListener(LinkClickListener(c))
        // Each picture becomes a PicGridModel, and a missing width or height becomes 0.
        val arr = ArrayList<PicGridModel>()
        c.chatMessage?.picList?.forEach {
            arr.add(PicGridModel().apply { thumbnailUrl = it.thumbnailUrl;picWidth =
                it.width?.toInt() ?: 0;picHeight = it.height?.toInt() ?: 0
                picLabel = it.label })
        }

        // The grid width is the screen width minus 84.0f.toIntValue(), the same width setupText
        // uses to measure lines.
        holder.getView<PicGridLayout?>(R.id.pic_grid)
            ?.setPicData(ScreenUtils.getScreenWidth() - 84.0f.toIntValue(), arr,
                PreviewImageAction(c))
        // A null count is treated as 0, so the reply group shows only for positive counts; for
        // example, 3 shows as "3" followed by reply_count_suffix.
        if ((c.chatMessage?.replyCount ?: 0) > 0) {
            holder.getView<TextView?>(R.id.tv_reply_count)
                ?.setText("${c.chatMessage?.replyCount}${getStringById(R.string.reply_count_suffix)}")
            holder.getView<Group?>(R.id.group_reply)?.visibility = View.VISIBLE
        } else {
            holder.getView<Group?>(R.id.group_reply)?.visibility = View.GONE
        }
        AppMethodBeat.o(4063);

    }


    /**
     * Tap callback for the picture grid, which passes it the tapped view and the image index.
     */
    class PreviewImageAction(private val annoucement: ChatAnnounceDTO) :
        Function2<View?, Int?,Unit> {

        override fun invoke(view: View?, index: Int?) {
            AppMethodBeat.i(4049);
            openPreview(view, index);
            AppMethodBeat.o(4049);
        }

        /**
         * A missing previewUrl is stored as an empty string, so list positions stay aligned with
         * the grid's index; a null index opens at 0.
         */
        private fun openPreview(view: View?, index: Int?) {
            AppMethodBeat.i(4052);
            val list = arrayListOf<String>()
            annoucement.chatMessage?.apply {
                annoucement.chatMessage?.picList?.forEach {
                    list.add(it.previewUrl ?: "")
                }
            }
            ARouter.getInstance().build("/ptchatroom/publish/preview")
                .withStringArrayList("images", list)
                .withInt("index", index ?: 0)
                .navigation()
            AppMethodBeat.o(4052);
        }
    }

    fun setupText(
        tvExpand: TextView,
        tvText: ChatMeesageDetailSpanTouchFixTextView,
        c: ChatAnnounceDTO
    ) {
        AppMethodBeat.i(4066);
        val text = c.chatMessage?.text ?: ""
        // The text view is prepared for span touches and set to force events to its parent before
        // the new text is set.
        tvText.prepareSpanTouch()
        tvText.setNeedForceEventToParent(true)
        // If the service or its spanner can't be resolved, span stays null, no mention spans are
        // added and the text view receives null.
        val emojiService = ARouter.getInstance().build("/chatRoom/PtChatRoomEmojiService")
            .navigation() as? IEmojiService
        val span = emojiService?.getTextSpanner()?.spanText(text)
        // Mention positions index into the raw text, and setSpan applies them to the spanned copy.
        val list = MentionParser.parseMentions(text, c.chatMessage?.placeHolderInfoList)
        if (list.isNullOrEmpty()) {
        } else {
            for (item in list) {
                // External links use link_color; every other mention uses VersionConfig.version.
                // The same value goes into all three color arguments.
                val localColor =
                    if (item.isExternalLink()) R.color.link_color.getColorCompat() else VersionConfig.version
                val mentionSpan = MentionSpan(
                    item, localColor,
                    localColor,
                    localColor, this@ChatAnnounceAdapter, text, c, tvText
                )
                // Non-link mentions cover one extra character; for example, start 0 and end 5 give
                // the range [0, 6). A range whose end passes the raw text length is skipped.
                val end = if (item.isExternalLink()) item.end else item.end + 1
                if (end > text.length) continue

                if (span != null) {
                    span.setSpan(
                        mentionSpan,
                        item.start,
                        end
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        tvText.text = span
        // The line count is measured once per DTO and cached on it, so later binds skip the
        // StaticLayout. It is measured on the raw text without line padding.
        if (c.textLineCount == null) {
            val mTextLayout =
                StaticLayout(
                    text, tvText.paint,
                    ScreenUtils.getScreenWidth() - 84.0f.toIntValue(), Layout.Alignment.ALIGN_NORMAL, 1.0f,
                    0f,
                    false
                )
            c.textLineCount = mTextLayout.lineCount ?: 0
        }
        updateExpandState(tvExpand, tvText, c)
        // The expand button opens the detail screen instead of expanding the text in place.
        tvExpand.setSafeClickListener {
            ARouter.getInstance().build("/chatRoom/detail")
                .withString("msgId", c.chatMessage?.getRealMsgId() ?: "")
                .withString("communityId", getCommunityId() ?: "")
                .withString("communityChatId", c.chatMessage?.communityChatId ?: "").navigation()
        }
        AppMethodBeat.o(4066);
    }

    /**
     * One clickable mention; bgColor and downColor are passed on to ActionSpan.
     */
    class MentionSpan(
        val mention: MentionFriendItemVO, color: Int, bgColor: Int, downColor: Int,
        private val adapter: ChatAnnounceAdapter,
        text: String,
        announce: ChatAnnounceDTO, val view: ChatMeesageDetailSpanTouchFixTextView
    ) : ActionSpan(bgColor, downColor) {
        /**
         * An external link uses the span content itself as the route path. Any other mention opens
         * a member card for mention.uid, but only when the view's context is an AppCompatActivity
         * and the service resolves.
         */
        override fun onClick(widget: View?, content: String) {
            AppMethodBeat.i(4056);
            if (mention.isExternalLink()) {
                ARouter.getInstance().build(content).navigation()
            } else {
                (view.context as? AppCompatActivity)?.let { activity ->
                    ARouter.getInstance().build("/home/PtCommunityDetailService")
                        .navigation().let { service ->
                            (service as? IPtCommunityDetailService)?.openMemberCard(
                                activity,
                                adapter.getCommunityId(),
                                mention.uid
                            )
                        }
                }
            }
            AppMethodBeat.o(4056);
        }


    }

    /**
     * Only expandState 0 is handled: 12 cached lines show the expand text, while 9 lines or a null
     * count hide it. Any other state leaves maxLines and the button as they were.
     */
    fun updateExpandState(tvExpand: TextView, tvText: TextView, item: ChatAnnounceDTO) {
        AppMethodBeat.i(4068);
        // collapsed state: show at most 9 lines and offer the expand button beyond that
        if (item.expandState == 0) {
            tvText.maxLines = 9
            if ((item.textLineCount ?: 0) > 9) {
                tvExpand.text = getStringById(R.string.expand)
                tvExpand.visibility = View.VISIBLE
            } else {
                tvExpand.visibility = View.GONE
            }
        }
        AppMethodBeat.o(4068);
    }

    /**
     * Read by the nested classes and click lambdas, which have no other access to the community
     * id.
     */
    fun getCommunityId(): String? {
        return communityId
    }

    /**
     * Opens msgLinkInfoDTO.link when present, then reports the click to AutoTrackerHelper whether
     * or not a link existed.
     */
    class LinkClickListener(private val announce: ChatAnnounceDTO) : View.OnClickListener {
        @TrackerDataInstrumented
        override fun onClick(v: View?) {
            AppMethodBeat.i(4045);
            announce.chatMessage?.msgLinkInfoDTO?.let {
                ARouter.getInstance().build(it.link).navigation()
            }
            AutoTrackerHelper.trackViewOnClick(v)
            AppMethodBeat.o(4045);
        }

    }

}
