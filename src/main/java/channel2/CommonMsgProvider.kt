/*
 * Binds one chat row for a common message. bind() hands the item to bindCommonMsg, which does
 * nothing for anything other than a PTChatCommonMsg. For a common message it runs one fixed
 * sequence of section binders: time and background, avatar, name, reference, text, images, emoji,
 * replies, channel and review status. It then applies the aggregation padding and registers click
 * and long-click view ids on the holder. Most binders collapse their section when the message's
 * available field is 0. Text binding merges URL matches with mention placeholders into clickable
 * spans, or defers the text to a Glide target when the message has an icon. Every method pairs
 * AppMethodBeat.i and AppMethodBeat.o with the same id, and calls o before each early return.
 */
package channel2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.QuickViewHolder
import app.config.VersionConfig
import app.delegate.ItemDelegate
import app.emoji.CenteredImageSpan
import app.emoji3.EmojiProcessor
import app.res.ids.ColorIds
import app.res.ids.DrawableIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import span.ActionSpan
import app.tracker.AutoTrackerHelper
import app.tree.TypedItem
import app.util4.CollectionUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatEmojiDTO
import com.velvatra.android.pt.chatroom.main.model.PTChatMsg
import com.velvatra.android.pt.chatroom.main.model.PTPicDetail
import com.velvatra.android.pt.chatroom.util.SpanUtils
import com.velvatra.android.pt.chatroom.widget.PTChatAdminTagView
import com.velvatra.android.pt.chatroom.widget.PTChatContentTextView
import com.velvatra.android.pt.chatroom.widget.PTChatEmojiRecyclerView
import com.velvatra.android.pt.chatroom.widget.PTChatLinearLayout
import com.velvatra.android.pt.model.PicGridModel
import com.velvatra.android.pt.ui.widget.PTRefreshProgressBar
import com.velvatra.android.pt.ui.widget.PicGridLayout
import com.velvatra.android.pt.ui.widget.PtAvatarView
import com.velvatra.android.pt.ui.widget.PtExternalLinkView
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import java.util.regex.Matcher
import java.util.regex.Pattern
import ui.util.ScreenUtils
import ui.util.getColorCompat
import ui.util.getStringById
import ui.util.setGone
import ui.util.setVisibleFlag
import ui.util.toFloatValue
import ui.util.toIntValue

/**
 * @Description 通用消息
 */
class CommonMsgProvider : ItemDelegate<PTChatMsg> {
    /**
     * Values shared by all rows, converted once. padding is applied on all four sides of
     * clContainer, except that an aggregated row gets no top padding and a row with a hidden
     * channel gets smallPadding at the bottom.
     */
    companion object {
        val padding = 12.toIntValue()
        val smallPadding = 4.toIntValue()
    }

    /**
     * A single span instance shared by every MessageIconTarget of this provider. onResourceReady
     * places it over the second character of the two-space prefix, between the inline icon and the
     * message text.
     */
    val spanHelper = SpanUtils().SpanHelper(4.toIntValue(), 0)

    /**
     * The nullable item is cast with `as`, so a null item throws here. Callers must pass a real
     * message.
     */
    override fun bind(holder: QuickViewHolder, item: PTChatMsg?, position: Int) {
        AppMethodBeat.i(20796)
        (item as PTChatMsg).let { bindCommonMsg(holder, it, position) }
        AppMethodBeat.o(20796)
    }

    override fun getLayoutResId(): Int {
        return LayoutRes2.layoutCommonMsg
    }

    /**
     * Messages that are not PTChatCommonMsg return at once, leaving the views as an earlier bind
     * left them. applyAggregatePadding runs after bindAvatar and bindUserName so that its choices
     * for the visibility of the avatar, name and admin tag are the ones that last.
     */
    fun bindCommonMsg(holder: QuickViewHolder, data: PTChatMsg?, position: Int) {
        AppMethodBeat.i(20793)
        if (data !is PTChatCommonMsg) {
            AppMethodBeat.o(20793)
            return
        }
        bindTime(holder, data)
        bindAvatar(holder, data)
        bindUserName(holder, data)
        bindRefer(holder, data)
        bindContent(holder, data)
        bindImages(holder, data)
        bindEmoji(holder, data)
        bindReply(holder, data)
        bindChannel(holder, data)
        bindRiskStatus(holder, data)
        applyAggregatePadding(holder, data)
        // These ids are re-registered on every bind. What each click does is decided by the holder
        // and its adapter, not here.
        holder.setOnClickListeners(
            IdResources.ivAvatar,
            IdResources.ivError,
            IdResources.tvOperation,
            IdResources.llChannel,
            IdResources.clReply,
            IdResources.commonContainer
        )
        // flImages and emojiRecyclerView are listed here as well as getting their own long-press
        // hooks in bindImages and bindEmoji. Those hooks forward to the adapter's item long-click
        // listener with commonContainer as the view.
        holder.setOnLongClickListeners(
            IdResources.ivAvatar,
            IdResources.flImages,
            IdResources.emojiRecyclerView,
            IdResources.commonContainer,
            IdResources.clReply
        )
        AppMethodBeat.o(20793)
    }

    /**
     * 聚合消息处理
     */
    fun applyAggregatePadding(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20824)
        // Example: an aggregated row with hideChannel set gets padding (padding, 0, padding,
        // smallPadding). The avatar becomes INVISIBLE, so it keeps its layout space, while the
        // name and admin tag are set gone.
        holder.itemView.run {
            findViewById<PtAvatarView>(IdResources.ivAvatar).visibility =
                if (item.aggregated) View.INVISIBLE else View.VISIBLE
            findViewById<TextView>(IdResources.tvName).setGone(item.aggregated)
            findViewById<PTChatAdminTagView>(IdResources.adminTag).setGone(item.aggregated)
            findViewById<ConstraintLayout>(IdResources.clContainer).setPadding(
                padding,
                if (item.aggregated) 0 else padding,
                padding,
                if (item.hideChannel) smallPadding else padding
            )
        }
        AppMethodBeat.o(20824)
    }

    /**
     * 绑定头像
     */
    fun bindAvatar(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20802)
        // A message without userInfo passes a null avatar to loadAvatar. The call is made on every
        // bind so a recycled view does not keep the last avatar.
        holder.itemView.findViewById<PtAvatarView>(IdResources.ivAvatar).run {
            loadAvatar(item.userInfo?.avatar)
        }
        AppMethodBeat.o(20802)
    }

    /**
     * 绑定频道
     */
    fun bindChannel(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20820)
        holder.itemView.run {
            // The channel row is gone when roomTitle is null or empty, or when hideChannel is set.
            // The title text is still assigned while the row is hidden.
            findViewById<LinearLayout>(IdResources.llChannel)
                .setGone(item.roomTitle.isNullOrEmpty() || item.hideChannel)
            findViewById<TextView>(IdResources.tvChannel).text = item.roomTitle
        }
        AppMethodBeat.o(20820)
    }

    /**
     * 绑定消息时间和消息背景
     */
    fun bindTime(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20799)
        holder.itemView.run {
            // isVisible is true when dateFlag is empty, and setGone(true) then hides both the time
            // and its divider. The time therefore shows only when dateFlag has text.
            val isVisible = item.dateFlag.isNullOrEmpty()
            findViewById<TextView>(IdResources.tvTime).setGone(isVisible)
            findViewById<View>(IdResources.timeDivider).setGone(isVisible)
            findViewById<TextView>(IdResources.tvTime).text = item.dateFlag
            // The background is assigned in both branches, so a recycled row never keeps an
            // earlier custom color. messageBackgroundColor must be a string Color.parseColor
            // accepts, such as "#RRGGBB"; anything else makes it throw IllegalArgumentException.
            // Corner 0 gets radius 4 and corners 1, 2 and 3 get radius 8.
            findViewById<PTChatLinearLayout>(IdResources.commonContainer).background = if (!item.messageBackgroundColor.isNullOrEmpty()) {
                LuxShapeBuilder().apply {
                    setStroke(0.5.toIntValue(), ColorIds.strokeColor.getColorCompat())
                    setSolidColor(Color.parseColor(item.messageBackgroundColor))
                    //按角的序号分别设置圆角
                    setCornerRadius(0, 4.toFloatValue())
                    setCornerRadius(1, 8.toFloatValue())
                    setCornerRadius(3, 8.toFloatValue())
                    setCornerRadius(2, 8.toFloatValue())
                }.build()
            } else {
                // Used when the message has no custom background color.
                resources.getDrawable(DrawableIds.bgDefault)
            }
        }
        AppMethodBeat.o(20799)
    }

    /**
     * 绑定消息emoji
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindEmoji(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20817)
        // Unavailable messages hide the emoji list and skip the listener setup entirely.
        if (item.available == 0) {
            holder.itemView.findViewById<PTChatEmojiRecyclerView>(IdResources.emojiRecyclerView).setGone(true)
            AppMethodBeat.o(20817)
            return
        }
        holder.itemView.run {
            // The emoji list is refreshed on every bind, even when the listeners below are already
            // attached.
            findViewById<PTChatEmojiRecyclerView>(IdResources.emojiRecyclerView).setEmojiList(item.emojiList)
            //已设置过监听则不再重复设置
            if (findViewById<PTChatEmojiRecyclerView>(IdResources.emojiRecyclerView).listener != null) {
                AppMethodBeat.o(20817)
                return
            }
            findViewById<PTChatEmojiRecyclerView>(IdResources.emojiRecyclerView).listener = (EmojiActionListener(item, holder))
            // Inside run, `this` is the itemView. Touches on the emoji list are therefore replayed
            // into the row's own onTouchEvent.
            findViewById<PTChatEmojiRecyclerView>(IdResources.emojiRecyclerView).setOnTouchListener(
                EmojiTouchForwarder(this)
            )
        }
        AppMethodBeat.o(20817)
    }

    /**
     * 绑定消息图片
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindImages(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20815)

        // Local album images carry only their size and cropUri, and themeColor is set to "". The
        // return inside also lets the paired o call run just before the mapped list leaves the
        // function.
        fun mapAlbumItems(localImages: List<AlbumItem>): List<PicGridModel> {
            AppMethodBeat.i(20484)
            localImages.map {
                PicGridModel().apply {
                    picWidth = it.width
                    picHeight = it.height
                    picUri = it.cropUri
                    themeColor = ""
                }
            }.also {
                AppMethodBeat.o(20484)
                return it
            }
        }

        // Remote pictures carry thumbnail and preview URLs, their size and a label.
        fun mapPicDetails(picList: List<PTPicDetail>): List<PicGridModel> {
            AppMethodBeat.i(20511)
            picList.map {
                PicGridModel().apply {
                    thumbnailUrl = it.thumbnailUrl
                    previewUrl = it.previewUrl
                    picWidth = it.width
                    picHeight = it.height
                    picLabel = it.label
                }
            }.also {
                AppMethodBeat.o(20511)
                return it
            }
        }

        // Unavailable messages hide both the picture grid and the divider between the text and the
        // pictures.
        if (item.available == 0) {
            holder.itemView.run {
                findViewById<PicGridLayout>(IdResources.flImages).setGone(true)
                findViewById<View>(IdResources.tvDivider).setGone(true)
            }
            AppMethodBeat.o(20815)
            return
        }
        // Local images take priority over picList. A message with both shows only its local
        // images. When both lists are empty, the result is null and the grid is hidden below.
        val picMsgList = when {
            !CollectionUtils.isEmpty(item.localImages) -> mapAlbumItems(item.localImages!!)
            !CollectionUtils.isEmpty(item.picList) -> mapPicDetails(item.picList!!)
            else -> null
        }
        holder.itemView.run {
            if (!CollectionUtils.isEmpty(picMsgList)) {
                findViewById<PicGridLayout>(IdResources.flImages).setVisibleFlag(true)
                // The grid width is the screen width minus twice 76.toIntValue(). The callback
                // reports the tapped picture to rangeListener together with the row position, and
                // a null index is sent as 0.
                findViewById<PicGridLayout>(IdResources.flImages).setPicData(
                    (ScreenUtils.screenWidth() - 76.toIntValue() *2),
                    picMsgList!!
                ) { _, index ->
                    (holder as? ChatMsgViewHolder)?.run {
                        chatAdapter?.rangeListener?.onRangeChange(adapterPosition, index ?: 0)
                    }
                }
                // A long press on a picture is reported as a long press on commonContainer at the
                // holder's current adapter position, so it behaves like a long press on the
                // message body.
                findViewById<PicGridLayout>(IdResources.flImages).setOnLongClick { _, _ ->
                    (holder as? ChatMsgViewHolder)?.run {
                        chatAdapter?.onItemLongClickListener?.onItemLongClick(
                            (holder as? ChatMsgViewHolder)?.chatAdapter,
                            findViewById<PTChatLinearLayout>(IdResources.commonContainer),
                            holder.adapterPosition
                        )
                    }
                }
                // this@run is the itemView, so touches on the grid also drive the row's
                // onTouchEvent.
                findViewById<PicGridLayout>(IdResources.flImages).setOnTouchListener(
                    PicGridTouchForwarder(this@run)
                )
            } else {
                findViewById<PicGridLayout>(IdResources.flImages).setVisibleFlag(false)
            }
            // `?:` binds tighter than `&&`, so the divider shows only when the text is non-empty
            // and pictures exist. For example, "hi" with two pictures shows it, while pictures
            // alone hide it.
            this@run.findViewById<View>(IdResources.tvDivider)
                .setVisibleFlag(item.text?.isNotEmpty() ?: false && !picMsgList.isNullOrEmpty())
        }
        AppMethodBeat.o(20815)
    }

    /**
     * 绑定用户名
     */
    fun bindUserName(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20805)
        holder.itemView.run {
            // A missing userInfo gives a null nickname and a null admin tag list. TextView shows
            // null text as empty.
            findViewById<TextView>(IdResources.tvName).text = item.userInfo?.nickname
            findViewById<PTChatAdminTagView>(IdResources.adminTag).setTagList(item.userInfo?.chatAdminList)
        }
        AppMethodBeat.o(20805)
    }

    /**
     * 绑定引用消息
     */
    fun bindRefer(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20809)
        // When available, the reference line shows only when refer.textAbbr has text.
        if (item.available == 0) {
            holder.itemView.findViewById<TextView>(IdResources.tvRef).setGone(true)
            AppMethodBeat.o(20809)
            return
        }
        holder.itemView.run {
            findViewById<TextView>(IdResources.tvRef).setGone(item.refer?.textAbbr.isNullOrEmpty())
            findViewById<TextView>(IdResources.tvRef).text = item.refer?.textAbbr
        }
        AppMethodBeat.o(20809)
    }

    /**
     * 绑定楼中楼消息
     */
    fun bindReply(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20818)
        if (item.available == 0) {
            holder.itemView.findViewById<ConstraintLayout>(IdResources.clReply).setGone(true)
            AppMethodBeat.o(20818)
            return
        }
        holder.itemView.run {
            // The reply block is gone unless replyCount is above 0. Inside it, the last-reply line
            // hides on its own when lastReplyMsg is empty while the count still shows. If the
            // format string resolves to null, String.format("", count) yields "" and the count
            // label is blank.
            findViewById<ConstraintLayout>(IdResources.clReply).setGone(item.replyCount <= 0)
            findViewById<TextView>(IdResources.tvReply).text = item.lastReplyMsg
            findViewById<TextView>(IdResources.tvReply).setGone(item.lastReplyMsg.isNullOrEmpty())
            val replyContent =
                String.format(StringRes2.replyCountFormat.getStringById() ?: "", item.replyCount)
            findViewById<TextView>(IdResources.tvReplyCount).text = replyContent
        }
        AppMethodBeat.o(20818)
    }

    /**
     * 绑定审核状态
     */
    fun bindRiskStatus(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20822)
        holder.itemView.run {
            // Loading shows only the spinner. A failure or a network error shows only ivError,
            // which is also a registered click id. Every other status hides both.
            when (item.riskStatus) {
                PTChatCommonMsg.RISK_STATUS_LOADING -> {
                    this.findViewById<PTRefreshProgressBar>(IdResources.ivLoading).setVisibleFlag(true)
                    this.findViewById<YppImageView>(IdResources.ivError).setVisibleFlag(false)
                }
                PTChatCommonMsg.RISK_STATUS_FAIL,
                PTChatCommonMsg.RISK_STATUS_NETWORK_ERROR,
                -> {
                    this.findViewById<PTRefreshProgressBar>(IdResources.ivLoading).setVisibleFlag(false)
                    this.findViewById<YppImageView>(IdResources.ivError).setVisibleFlag(true)
                }
                else -> {
                    this.findViewById<PTRefreshProgressBar>(IdResources.ivLoading).setVisibleFlag(false)
                    this.findViewById<YppImageView>(IdResources.ivError).setVisibleFlag(false)
                }
            }
        }
        AppMethodBeat.o(20822)
    }

    /**
     * 绑定消息文字
     */
    fun bindContent(holder: RecyclerView.ViewHolder, item: PTChatCommonMsg) {
        AppMethodBeat.i(20813)
        (holder.itemView.findViewById<PTChatContentTextView>(IdResources.tvContent)
            .getTag(IdResources.tvContent) as? MessageIconTarget)?.let {
            Glide.with(holder.itemView.context).clear(it)
        }
        // Unavailable messages show their text in the unavailable color, with emoji processing
        // only. There are no mention or link spans, no line limit and no operation label, and the
        // link card is gone.
        if (item.available == 0) {
            holder.itemView.run {
                findViewById<PtExternalLinkView>(IdResources.elvLink).visibility = View.GONE
                findViewById<PTChatContentTextView>(IdResources.tvContent).setVisibleFlag(true)
                findViewById<PTChatContentTextView>(IdResources.tvContent).setTextColor(
                    ColorIds.textColorUnavailable.getColorCompat()
                )
                EmojiProcessor.setEmojiText(
                    findViewById<PTChatContentTextView>(IdResources.tvContent),
                    item.text ?: ""
                )
                findViewById<TextView>(IdResources.tvOperation).setGone(true)
            }
            AppMethodBeat.o(20813)
            return
        }
        val list = item.placeHolderInfoList
        // toMutableList lets the URL matches below be appended. When placeHolderInfoList is null,
        // the list stays null, so found links get no span, yet routeUrl and isRoute are still set.
        val placeHolderVOList = list?.map {
            MentionFriendItemVO(it.uid, it.startIndex, it.endIndex, it.nickname ?: "")
        }?.toMutableList()


        // routeUrl ends up holding the last URL matched in the text, and isRoute records whether
        // any match was found.
        var routeUrl: String? = ""
        var isRoute = false
        val linkPattern =
            Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")
        val linkMatcher: Matcher = linkPattern.matcher(item.text ?: "")
        while (linkMatcher.find()) {
            isRoute = true
            routeUrl = item.text?.substring(linkMatcher.start(), linkMatcher.end())
            // Each match adds an entry with an empty uid, the match's start and end offsets, the
            // full text and the value 3. For text containing two URLs, two entries are added and
            // routeUrl keeps the second URL.
            placeHolderVOList?.add(
                MentionFriendItemVO(
                    "",
                    linkMatcher.start(),
                    linkMatcher.end(),
                    item.text ?: "",
                    3
                )
            )
        }
        holder.itemView.run {
            val tvContent = findViewById<PTChatContentTextView>(IdResources.tvContent)
            bindMessageText(
                holder,
                tvContent, findViewById<TextView>(IdResources.tvOperation),
                item,
                placeHolderVOList
            )
            // The link card gets its data on every bind, but it gets a click route only when a URL
            // was found in the text.
            findViewById<PtExternalLinkView>(IdResources.elvLink).setData(item.msgLinkInfoDTO)
            if (!routeUrl.isNullOrEmpty() && isRoute) {
                findViewById<PtExternalLinkView>(IdResources.elvLink).setOnClickListener(
                    RouteClickListener(
                        this@CommonMsgProvider,
                        holder,
                        item,
                        placeHolderVOList,
                        isRoute,
                        routeUrl
                    )
                )
                // Returns the adapter's long-click result. The `?: false` makes it false, meaning
                // not consumed, when the holder is not a ChatMsgViewHolder or no adapter or
                // listener is set.
                findViewById<PtExternalLinkView>(IdResources.elvLink).setOnLongClickListener {
                    (holder as? ChatMsgViewHolder)?.run {
                        chatAdapter?.onItemLongClickListener?.onItemLongClick(
                            (holder as? ChatMsgViewHolder)?.chatAdapter,
                            holder.itemView.findViewById<PTChatLinearLayout>(IdResources.commonContainer),
                            holder.adapterPosition
                        )
                    } ?: false
                }
            }
        }
        AppMethodBeat.o(20813)
    }

    /**
     * 设置消息文字，并按行数限制的结果显示或隐藏操作文字
     */
    fun bindMessageText(
        holder: RecyclerView.ViewHolder,
        tvContent: PTChatContentTextView,
        tvOperation: TextView,
        item: PTChatCommonMsg,
        mentionVOList: MutableList<MentionFriendItemVO>?
    ) {
        AppMethodBeat.i(20811)
        // The color is reset because the unavailable branch of bindContent may have left the
        // unavailable color on this recycled view.
        tvContent.setTextColor(ColorIds.textColor.getColorCompat())
        // Empty or null text hides both the content and the "expand/collapse" label, and clears
        // any old text.
        if (item.text.isNullOrEmpty()) {
            tvContent.setGone(true)
            tvOperation.setGone(true)
            tvContent.text = null
        } else {
            // layoutWidth is set to the screen width minus dpToPx(76) before either branch assigns
            // any text.
            tvContent.layoutWidth = ScreenUtils.screenWidth() - ScreenUtils.dpToPx(76f)
            tvContent.setVisibleFlag(true)
            // Only the first messageIcon URL is loaded. The target is stored in tvContent's tag so
            // that the next bindContent on this view can clear it. The text itself is set later,
            // by the target's callbacks.
            if (!item.messageIcon.isNullOrEmpty()) {
                if (!item.messageIcon.isNullOrEmpty()) {
                    //异步加载icon，加载完成后与文字拼接
                    Glide.with(holder.itemView.context)
                        .load(item.messageIcon?.get(0) ?: "")
                        .into(
                            MessageIconTarget(
                                tvContent, item, mentionVOList, holder,
                                tvOperation, 27.toIntValue(), 14.toIntValue()
                            ).also { tvContent.setTag(IdResources.tvContent, it) }
                        )
                }
            } else {
                //未设置icon，直接设置文字
                val spanStr = EmojiProcessor.spanText(item.text ?: "")
                // A link entry is drawn in linkColor. Any other entry uses VersionConfig.version
                // as its color value.
                mentionVOList?.run {
                    for (mentionVO in mentionVOList) {
                        //单独处理路由和@
                        val color = if (mentionVO.isExternalLink()) ColorIds.linkColor.getColorCompat()
                        else VersionConfig.version
                        val colorSpan =
                            MentionSpan(
                                mentionVO, color,
                                color, color,
                                spanStr, mentionVOList, holder
                            )
                        // Mention spans extend one character past end, while link spans use end as
                        // given, which is already exclusive. The result is clamped to the text
                        // length. Example: text of length 5 with a mention from 0 to 5 gives 6,
                        // which is clamped to 5. A negative start or an empty range adds no span.
                        var endIndex =
                            if (mentionVO.isExternalLink()) mentionVO.end else mentionVO.end + 1
                        endIndex = if (endIndex > spanStr.length) spanStr.length else endIndex
                        if (mentionVO.start >= 0 && endIndex > mentionVO.start) {
                            spanStr.setSpan(
                                colorSpan,
                                mentionVO.start,
                                endIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
                tvContent.text = spanStr
                // A result of 0 shows the collapse label and 1 shows the expand label. Any other
                // result hides the label.
                when (tvContent.applyLineLimit(tvContent.text, item.textStatus)) {
                    0 -> {
                        tvOperation.setVisibleFlag(true)
                        tvOperation.text = StringRes2.textCollapse.getStringById()
                    }
                    1 -> {
                        tvOperation.setVisibleFlag(true)
                        tvOperation.text = StringRes2.textExpand.getStringById()
                    }
                    else -> tvOperation.setGone(true)
                }
            }
        }
        AppMethodBeat.o(20811)
    }

    /**
     * Forwards emoji-list events to the chatAdapter listeners. Positions are read from
     * holder.adapterPosition when the event happens, and nothing happens when the holder is not a
     * ChatMsgViewHolder.
     */
    class EmojiActionListener(val msg: PTChatCommonMsg, val holder: RecyclerView.ViewHolder) :
        PTChatEmojiRecyclerView.EmojiListener {
        override fun onAddClick(view: View) {
            AppMethodBeat.i(20370)
            (holder as? ChatMsgViewHolder)?.run { chatAdapter?.itemListener?.onChildClick(holder.adapterPosition, view) }
            AppMethodBeat.o(20370)
        }

        /**
         * Returns the adapter's long-click result, or false when no adapter or listener is set.
         */
        override fun onLongPress(): Boolean {
            AppMethodBeat.i(20371)
            var isConsume = false
            (holder as? ChatMsgViewHolder)?.run {
                chatAdapter?.onItemLongClickListener?.let { onItemLongClickListener ->
                    isConsume = onItemLongClickListener.onItemLongClick(
                        (holder as? ChatMsgViewHolder)?.chatAdapter,
                        holder.itemView.findViewById<PTChatLinearLayout>(IdResources.commonContainer),
                        holder.adapterPosition
                    )
                }
            }
            AppMethodBeat.o(20371)
            return isConsume
        }

        /**
         * The last argument is true only when the emoji's selfComment is 1. A null dto passes
         * false.
         */
        override fun onEmojiClick(dto: PTChatEmojiDTO?, i: Int) {
            AppMethodBeat.i(20369)
            (holder as? ChatMsgViewHolder)?.run {
                chatAdapter?.itemListener?.onEmojiClick(
                    holder.adapterPosition,
                    dto,
                    i,
                    dto?.selfComment == 1
                )
            }
            AppMethodBeat.o(20369)
        }
    }

    /**
     * Replays every touch on the picture grid into target's onTouchEvent and returns whether
     * target consumed it.
     */
    class PicGridTouchForwarder(val target: View) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            AppMethodBeat.i(20521)
            val onTouchEvent = target.onTouchEvent(event)
            AppMethodBeat.o(20521)
            return onTouchEvent
        }
    }

    /**
     * Does the same for the emoji list: each touch goes to target's onTouchEvent, and its result
     * is returned.
     */
    class EmojiTouchForwarder(val target: View) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            AppMethodBeat.i(20377)
            val onTouchEvent = target.onTouchEvent(event)
            AppMethodBeat.o(20377)
            return onTouchEvent
        }
    }

    /**
     * onClick reads only routeUrl, which holds the last URL found in the text.
     */
    class RouteClickListener(
        provider: CommonMsgProvider,
        val holder: RecyclerView.ViewHolder,
        val msg: PTChatCommonMsg,
        private val mentionVOList: MutableList<MentionFriendItemVO>?,
        private val isRoute: Boolean,
        private val routeUrl: String?
    ) : View.OnClickListener {
        @TrackerDataInstrumented
        override fun onClick(v: View?) {
            AppMethodBeat.i(20534)
            // Opens routeUrl through ARouter and then reports the click to AutoTrackerHelper.
            ARouter.getInstance().build(this.routeUrl).navigation()
            AutoTrackerHelper.onViewClick(v)
            AppMethodBeat.o(20534)
        }

    }

    /**
     * Entries that are not links call the adapter's userClickListener with the uid. A link opens,
     * through ARouter, the content string that ActionSpan passes to onClick. Only color1 and
     * color2 reach ActionSpan.
     */
    class MentionSpan(
        private val vo: MentionFriendItemVO,
        color: Int,
        color1: Int,
        color2: Int,
        spanStr: SpannableString?,
        private val mentionVOList: MutableList<MentionFriendItemVO>?,
        private val holder: RecyclerView.ViewHolder
    ) :
        ActionSpan(color1, color2) {
        override fun onClick(
            widget: View?,
            content: String
        ) {
            AppMethodBeat.i(20552)
            if (!vo.isExternalLink()) {
                (holder as? ChatMsgViewHolder)?.run {
                    chatAdapter?.userClickListener?.onUserClick(vo.uid)
                }
            } else {
                ARouter.getInstance().build(content).navigation()
            }
            AppMethodBeat.o(20552)
        }

    }

    /**
     * 图文加载完成，设置图文混排
     */
    inner class MessageIconTarget(
        private val tvContent: PTChatContentTextView,
        private val msg: PTChatCommonMsg,
        private val mentionVOList: MutableList<MentionFriendItemVO>?,
        private val holder: RecyclerView.ViewHolder,
        private val tvOperation: TextView,
        width: Int, height: Int
    ) : CustomTarget<Drawable>(width, height) {

        /**
         * Nothing is done when Glide clears the target, so the text already shown stays.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }

        /**
         * Falls back to the emoji-processed text with no icon and no mention or link spans, then
         * applies the same line-limit handling as bindMessageText.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            tvContent.text = EmojiProcessor.spanText(msg.text ?: "")
            when (tvContent.applyLineLimit(tvContent.text, msg.textStatus)) {
                0 -> {
                    tvOperation.setVisibleFlag(true)
                    tvOperation.text = (StringRes2.textCollapse.getStringById())
                }
                1 -> {
                    tvOperation.setVisibleFlag(true)
                    tvOperation.text = (StringRes2.textExpand.getStringById())
                }
                else -> tvOperation.setGone(true)
            }
        }

        /**
         * The text gets a two-space prefix: index 0 later holds the icon image and index 1 holds
         * spanHelper. msg.text is non-empty here, because bindMessageText starts the load only for
         * non-empty text.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            AppMethodBeat.i(20694)
            val spanStr = EmojiProcessor.spanText("  " + msg.text)

            mentionVOList?.run {
                for (mentionVO in mentionVOList) {
                    //单独处理路由和@
                    val color = if (mentionVO.isExternalLink()) ColorIds.linkColor.getColorCompat()
                    else VersionConfig.version
                    val colorSpan = MentionLinkSpan(
                        mentionVO,
                        color,
                        color,
                        color,
                        spanStr,
                        this@MessageIconTarget,
                        resource
                    )
                    // Mention offsets refer to the unprefixed text, so spans shift by 2 and are
                    // clamped to the original length. Example: "hi @bob" with a mention from 3 to
                    // 6 gives end 7, which stays within the limit of 7, and the span covers 5 to
                    // 9, which is "@bob".
                    var endIndex = if (mentionVO.isExternalLink()) mentionVO.end else mentionVO.end + 1
                    endIndex = if (endIndex > spanStr.length - 2) spanStr.length - 2 else endIndex
                    if (mentionVO.start >= 0 && endIndex > mentionVO.start) {
                        spanStr.setSpan(
                            colorSpan,
                            mentionVO.start + 2,
                            endIndex + 2,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }

            // The bounds match the 27 by 14 size requested from Glide when this target was built.
            resource.setBounds(
                0,
                0,
                27.toIntValue(),
                14.toIntValue()
            )

            // The image span covers only the first prefix space.
            spanStr.setSpan(CenteredImageSpan(resource, -100), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanStr.setSpan(
                spanHelper, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvContent.text = (spanStr)
            // The result of applyLineLimit is handled as in bindMessageText: 0 shows the collapse
            // label, 1 shows the expand label, and anything else hides the label.
            when (tvContent.applyLineLimit(tvContent.text, msg.textStatus)) {
                0 -> {
                    tvOperation.setVisibleFlag(true)
                    tvOperation.text = (StringRes2.textCollapse.getStringById())
                }
                1 -> {
                    tvOperation.setVisibleFlag(true)
                    tvOperation.text = (StringRes2.textExpand.getStringById())
                }
                else -> tvOperation.setGone(true)
            }
            AppMethodBeat.o(20694)
        }

        /**
         * Behaves like MentionSpan, but reaches the row through target.holder. Only color1 and
         * color2 reach ActionSpan.
         */
        inner class MentionLinkSpan(
            private val vo: MentionFriendItemVO,
            color: Int,
            color1: Int,
            color2: Int,
            spanStr: SpannableString?,
            private val target: MessageIconTarget,
            resource: Drawable
        ) :
            ActionSpan(color1, color2) {
            override fun onClick(
                widget: View?,
                content: String
            ) {
                AppMethodBeat.i(20671)
                // Entries that are not links report the uid to the adapter's userClickListener.
                // Links are opened through ARouter with the content string.
                if (!vo.isExternalLink()) {
                    (target.holder as? ChatMsgViewHolder)?.run {
                        chatAdapter?.userClickListener?.onUserClick(vo.uid)
                    }
                } else {
                    ARouter.getInstance().build(content).navigation()
                }
                AppMethodBeat.o(20671)
            }

        }
    }
}
