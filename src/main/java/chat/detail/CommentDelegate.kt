package chat.detail

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.QuickViewHolder
import app.config.VersionConfig
import app.delegate.ItemDelegate
import app.emoji3.EmojiProcessor
import app.image.ClickThrottle
import app.listener.OnItemEventListener
import app.picture.isLongPictureLabel
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2 as LayoutIds
import span.ActionSpan
import app.tree.TypedItem
import app.ui.recycler.DividerDecoration
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.album.preview.PictureModel
import com.velvatra.android.pt.basechatroom.widget.ChatMeesageDetailSpanTouchFixTextView
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.chatroom.detail.adapter.ChatRoomPraiseClickExtParams
import com.velvatra.android.pt.chatroom.detail.adapter.ChatRoomPraiseWindowExtParams
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailEmojiBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailPlaceHolderInfoBean
import com.velvatra.android.pt.model.PicGridModel
import com.velvatra.android.pt.ui.widget.PicGridLayout
import com.velvatra.android.pt.ui.widget.PtAvatarView
import ui.util.ScreenUtils
import ui.util.getColorCompat
import util.toIntValue
import java.util.regex.Pattern

/**
 * Binds one comment row of the chat message detail list: avatar, nickname, time, picture grid,
 * linked text and the emoji reaction grid. User actions go to eventListener as the events
 * "praiseClick", "praise" and "commentClick". communityId is the fallback community id for member
 * cards when the message's own communityChatId is null or empty.
 */
class CommentDelegate(
    val eventListener: OnItemEventListener? = null,
    var communityId: String? = null
) : ItemDelegate<ChatDetailItem> {

    override fun getLayoutResId(): Int {
        return LayoutIds.LAYOUT_CHAT_MESSAGE_DETAIL_COMMENT
    }

    override fun bind(holder: QuickViewHolder, item: ChatDetailItem, position: Int) {
        bindComment(holder, item, position)
    }

    fun bindComment(
        holder: QuickViewHolder,
        item: ChatDetailItem?,
        position: Int
    ) {
        // A null item or message returns at once, so a recycled holder keeps whatever the previous
        // bind put in its views.
        item ?: return
        val message = item.message ?: return
        val root = holder.getView<ConstraintLayout>(IdResources.itemContainer)
        val adapter = holder.adapter as? BaseQuickAdapter<*, *>
        // When the holder's adapter is not a BaseQuickAdapter, or its data is null, size is 0, so
        // the last-row check below compares against -1.
        val size = adapter?.data?.size ?: 0
        // Both branches set a top margin of toIntValue(20). Only the last row also gets a bottom
        // padding of toIntValue(12); the other branch leaves the padding as it was.
        if (position == size - 1) {
            if (root.layoutParams is ViewGroup.LayoutParams) {
                (root.layoutParams as RecyclerView.LayoutParams).topMargin = toIntValue(20)
            }
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, toIntValue(12))
        } else {
            root.layoutParams?.let {
                (root.layoutParams as RecyclerView.LayoutParams).topMargin = toIntValue(20)
            }
        }
        // The grid is shown only for a non-empty picList; a null or empty list hides it.
        val picGridLayout = holder.getView<PicGridLayout>(IdResources.commentImages)
        message.picList?.let {
            if (it.isNotEmpty()) {
                picGridLayout.visibility = View.VISIBLE
                val gridPics = ArrayList<PicGridModel>()
                message.picList?.let { pics ->
                    for (image in pics) {
                        val gridModel = PicGridModel().apply {
                            thumbnailUrl = image.thumbnailUrl
                            picWidth = image.width
                            picHeight = image.height
                            picLabel = image.label
                        }
                        gridPics.add(gridModel)
                    }
                }
                // The available width is the screen width minus toIntValue(57) and toIntValue(27).
                // The click callback gets the index of the tapped picture.
                picGridLayout.setPicData(
                    ScreenUtils.getScreenWidth() - toIntValue(57) - toIntValue(27),
                    gridPics
                ) { _, index ->
                    if (ClickThrottle.isFastClick(500)) return@setPicData
                    // The preview list is rebuilt from message.picList at click time, so it
                    // follows the message's current pictures rather than the grid models built at
                    // bind time.
                    val pictureList = ArrayList<PictureModel>()
                    message.picList?.let { pics ->
                        for (image in pics) {
                            val picture = PictureModel().apply {
                                thumbnailUrl = image.thumbnailUrl
                                previewUrl = image.previewUrl
                                // The preview gets the long-picture flag as an Int: 1 when
                                // isLongPictureLabel accepts the label, otherwise 0.
                                isLongPicture = if (isLongPictureLabel(image.label)) 1 else 0
                            }
                            pictureList.add(picture)
                        }
                    }
                    // The preview starts at the clicked index of the full picture list.
                    ARouter.getInstance().build("/album/previewPicture")
                        .withParcelableArrayList("data", pictureList)
                        .withInt("position", index ?: 0)
                        .navigation()
                }
            } else picGridLayout.visibility = View.GONE
        } ?: run { picGridLayout.visibility = View.GONE }
        val portrait = holder.getView<PtAvatarView>(IdResources.commentAvatar)
        portrait.loadAvatar(message.userInfo?.avatar)
        val username = holder.getView<TextView>(IdResources.commentNickname)
        username.text = message.userInfo?.nickname
        val tMsgTime = holder.getView<TextView>(IdResources.commentTime)
        tMsgTime.text = message.standardTime
        val chatMessageContent =
            holder.getView<ChatMeesageDetailSpanTouchFixTextView>(IdResources.commentContent)
        chatMessageContent.setMovementMethodDefault()
        chatMessageContent.setNeedForceEventToParent(true)
        //文本链接
        val placeHolderInfoBeanList =
            if (message.placeHolderInfoList == null) ArrayList<ChatMessageDetailPlaceHolderInfoBean>()
            else ArrayList(message.placeHolderInfoList!!)
        val patternHttp = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")
        // A null text is matched as an empty string and yields no link entries.
        val matcherHttps = patternHttp.matcher(message.text ?: "")
        // Because the matches go into a copy, each bind starts again from the message's own list,
        // and repeated binds of the same row do not pile up duplicate link entries.
        while (matcherHttps.find()) {
            // start() and end() are the match bounds, with the end exclusive, so the span below
            // covers exactly the URL.
            val placeHolderInfoBean = ChatMessageDetailPlaceHolderInfoBean(
                matcherHttps.start(),
                matcherHttps.end(),
                message.text ?: ""
            )
            placeHolderInfoBean.itemType = 3
            // When the message already has a placeholder list, the matches are appended to a copy
            // of that list.
            placeHolderInfoBeanList.add(placeHolderInfoBean)
        }
        // The spans are set on this emoji-processed text, using indices taken from the raw
        // message.text.
        val spannedText = EmojiProcessor.spanText(message.text ?: "")

        if (placeHolderInfoBeanList.isNotEmpty()) {
            for (bean in placeHolderInfoBeanList) {
                // Both colour arguments of ActionSpan get the same value: the external-link colour
                // for external links, otherwise VersionConfig.version.
                val actionSpan = object : ActionSpan(
                    if (bean.isExternalLink()) {
                        getColorCompat(ColorIds.externalLink)
                    } else {
                        VersionConfig.version
                    },
                    if (bean.isExternalLink()) {
                        getColorCompat(ColorIds.externalLink)
                    } else {
                        VersionConfig.version
                    }
                ) {
                    // An external link is opened as an ARouter path built from the clicked
                    // content. Any other entry opens the member card of bean.uid, and only when
                    // the row's context is an AppCompatActivity.
                    override fun onClick(widget: View?, content: String) {
                        if (bean.isExternalLink()) {
                            ARouter.getInstance().build(content).navigation()
                        } else {
                            val activity = holder.itemView.context as? AppCompatActivity
                            activity?.let {
                                (ARouter.getInstance()
                                    .build("/home/PtCommunityDetailService")
                                    .navigation() as? IPtCommunityDetailService)?.openMemberCard(
                                    activity,
                                    if (message.communityChatId.isNullOrEmpty())
                                        communityId.toString()
                                    else message.communityChatId.toString(),
                                    bean.uid
                                )
                            }
                        }
                    }
                }
                // A mention span reaches one character past endIndex. With startIndex 0 and
                // endIndex 5, an external link covers 0 until 5 and a mention covers 0 until 6.
                val span = if (bean.isExternalLink()) {
                    bean.endIndex
                } else {
                    //@用户
                    bean.endIndex + 1
                }
                // A span whose end would pass the text length is skipped. For a 6-character text,
                // a mention with endIndex 5 ends at 6 and is set, while endIndex 6 would end at 7
                // and is skipped. startIndex is not checked here.
                if (message.text != null && span <= (message.text?.length ?: 0)) {
                    spannedText.setSpan(
                        actionSpan,
                        bean.startIndex,
                        span,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        chatMessageContent.text = spannedText
        // The emojis are copied, so appending the add button below does not change
        // message.emojiList.
        val emojiList = ArrayList<ChatMessageDetailEmojiBean>()
        if (message.emojiList != null) {
            emojiList.addAll(message.emojiList!!)
        }
        val recyclerView = holder.getView<RecyclerView>(IdResources.commentPraiseList)
        // The add button is appended only when at least one emoji exists; otherwise the whole grid
        // is hidden.
        if (emojiList.size > 0) {
            recyclerView.visibility = View.VISIBLE
            // The emojis are laid out in a grid of 5 columns.
            recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 5)
            //末尾的添加按钮
            val praiseAddEmojiBean = ChatMessageDetailEmojiBean()
            emojiList.add(praiseAddEmojiBean)
            val emojiAdapter = EmojiAdapter(emojiList)
            // A tap on the appended add bean opens the praise window anchored on the tapped view.
            // A tap on any other cell sends a "praise" event with that emoji's id and icon and the
            // message's ids.
            emojiAdapter.setOnItemClickListener { _, view, position ->
                if (emojiAdapter.data[position] == praiseAddEmojiBean) {
                    eventListener?.onEvent("praiseClick", message, ChatRoomPraiseWindowExtParams(showView = view!!, msg = message))
                } else {
                    eventListener?.onEvent("praise", message, ChatRoomPraiseClickExtParams(message.available, (emojiAdapter.data[position]).emojiId, (emojiAdapter.data[position]).icon, message.communityChatId, message.msgId, message.UID))
                }
            }
            // Holders are reused, so the decoration is added only while none is attached; without
            // this check every rebind would stack more spacing.
            if (recyclerView.itemDecorationCount == 0) {
                val decoration = DividerDecoration.Builder(holder.itemView.context)
                    .setIncludeEdges(false)
                    .setDividerSize(toIntValue(6))
                    .setSpacing(toIntValue(8))
                    .build()
                recyclerView.addItemDecoration(decoration)
            }
            recyclerView.itemAnimator = null
            recyclerView.adapter = emojiAdapter
            // This overrides the VISIBLE set above, so the grid shows only when message.available
            // is exactly 1.
            recyclerView.visibility = if (message.available != null && message.available == 1) View.VISIBLE else View.GONE
        } else {
            recyclerView.visibility = View.GONE
        }
        val rootTip = holder.getView<View>(IdResources.commentMore)
        // The more button follows the same rule: it is visible only when available equals 1.
        rootTip.visibility = if (message.available != null && message.available == 1) View.VISIBLE else View.GONE
        // The avatar opens the member card of message.UID. The community id falls back to
        // communityId when communityChatId is null or empty; a null communityId becomes the text
        // "null" through toString().
        portrait.setOnClickListener {
            val activity = holder.itemView.context as? AppCompatActivity
            activity?.let {
                (ARouter.getInstance()
                    .build("/home/PtCommunityDetailService")
                    .navigation() as? IPtCommunityDetailService)?.openMemberCard(
                    activity,
                    if (message.communityChatId.isNullOrEmpty())
                        communityId.toString()
                    else message.communityChatId.toString(),
                    message.UID
                )
            }
        }
        // The more button and a long press on the row both open the praise window anchored on the
        // comment text.
        rootTip.setOnClickListener {
            eventListener?.onEvent("praiseClick", message, ChatRoomPraiseWindowExtParams(showView = chatMessageContent, msg = message))
        }
        holder.itemView.setOnLongClickListener {
            eventListener?.onEvent("praiseClick", message, ChatRoomPraiseWindowExtParams(showView = chatMessageContent, msg = message))
            // Returning true consumes the long press, so it does not also fire the row's click.
            true
        }
        holder.itemView.setOnClickListener {
            // On click the reply handler gets the message with its placeholder list replaced by one
            // entry: a mention of the author covering the whole nickname. The comment's own list is
            // put back after, so a later bind spans its text and not the nickname.
            val placeHolderInfoBeanList = ArrayList<ChatMessageDetailPlaceHolderInfoBean>()
            // The mention covers the nickname from 0 to its length; a null nickname gives an empty
            // text and a length of 0.
            val bean = ChatMessageDetailPlaceHolderInfoBean(
                0,
                message.userInfo?.nickname?.length ?: 0,
                message.userInfo?.nickname ?: "",
                message.userInfo?.avatar,
                "1"
            )
            // message.uid is used when it is set; otherwise userInfo.uid is used.
            bean.uid =
                if (message.uid.isNullOrEmpty()) message.userInfo?.uid.toString() else message.uid.toString()
            placeHolderInfoBeanList.add(bean)
            val commentPlaceHolders = message.placeHolderInfoList
            message.placeHolderInfoList = placeHolderInfoBeanList
            // The comment's own placeholders are restored only after onEvent returns. A handler
            // that needs the single-mention list later must copy it during the call.
            eventListener?.onEvent("commentClick", message, message)
            message.placeHolderInfoList = commentPlaceHolders
        }
    }

}
