/*
 * Binds the header row of a chat message detail list: the message text with clickable mention and
 * web-link spans, an external link card, praise emoji chips, a picture grid, the time and the room
 * title. bind hands off to bindHeader, which first fills the chips and pictures through
 * bindPraiseAndImages and then builds a spannable text. That text gets placeholder entries and
 * regex-found URLs in a single loop. Clicks either navigate through ARouter routes or go to the
 * eventListener as named events. Nothing is bound when the item or its message is null.
 */
package chat.detail

import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import chatroom.R
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvatra.android.pt.album.preview.PictureModel
import com.velvatra.android.pt.basechatroom.widget.ChatMeesageDetailSpanTouchFixTextView
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.chatroom.detail.adapter.ChatRoomPraiseWindowExtParams
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailPlaceHolderInfoBean
import com.velvatra.android.pt.model.PicGridModel
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.android.pt.ui.widget.PicGridLayout
import com.velvatra.android.pt.ui.widget.PtExternalLinkView
import app.util4.CollectionUtils
import androidx.core.content.res.ResourcesCompat
import com.google.android.flexbox.FlexboxItemDecoration
import app.delegate.ItemDelegate
import app.emoji3.EmojiProcessor
import app.tree.TypedItem
import app.adapter.QuickViewHolder
import app.listener.OnItemEventListener
import span.ActionSpan
import app.config.VersionConfig
import app.analytics.ActionThrottle
import app.picture.isLongPictureLabel
import app.tracker.AutoTrackerHelper
import util.getColorCompat
import ui.util.ScreenUtils
import java.util.regex.Pattern

/**
 * Holds no per-row state beyond the listener; each row's state lives in its views and in the
 * praise list's adapter.
 */
class ChatDetailHeaderDelegate(val eventListener: OnItemEventListener?) : ItemDelegate<ChatDetailItem> {
    override fun getLayoutResId(): Int =
        R.layout.chat_detail_header

    /**
     */
    override fun bind(helper: QuickViewHolder, item: ChatDetailItem, position: Int) {
        AppMethodBeat.i(16981)
        bindHeader(helper, item, position)
        AppMethodBeat.o(16981)
    }

    fun bindHeader(helper: QuickViewHolder, dataObject: ChatDetailItem?, position: Int) {
        AppMethodBeat.i(16980)
        if (dataObject != null) {
            val chatMessageBean = dataObject.message
            if (chatMessageBean != null) {
                bindPraiseAndImages(helper, chatMessageBean)

                val tvView = helper.getView<ChatMeesageDetailSpanTouchFixTextView>(R.id.header_tv_title)
                val externalLinkView = helper.getView<PtExternalLinkView>(R.id.header_elv_link)
                var url = ""
                var isMatch = false
                val pattern = Pattern
                        .compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")
                val matcher = pattern.matcher(chatMessageBean.text ?: "")
                while (matcher.find()) {
                    url = chatMessageBean.text?.substring(matcher.start(), matcher.end()) ?: ""
                    isMatch = true
                }

                // Only a URL found in the text makes the link card clickable, and that URL is used
                // directly as the ARouter path.
                if (url.isNotEmpty() && isMatch) {
                    externalLinkView.setOnClickListener({
                        AppMethodBeat.i(16970)
                        ARouter.getInstance().build(url).navigation()
                        AutoTrackerHelper.trackViewClick(it)
                        AppMethodBeat.o(16970)
                    })
                }

                externalLinkView.setData(chatMessageBean.msgLinkInfoDTO)

                tvView.enableSpanTouchFix()
                tvView.setNeedForceEventToParent(true)
                // Link spans found below are appended after a copy of the placeholder entries, so
                // both kinds are applied in one pass.
                val spanList: MutableList<ChatMessageDetailPlaceHolderInfoBean> = ArrayList(chatMessageBean.placeHolderInfoList ?: emptyList())
                // Same pattern as above, scanned again so that every URL, not just the last,
                // becomes a span; each bean stores the match's start and exclusive end offsets in
                // the full text.
                val p = Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")
                val m = p.matcher(chatMessageBean.text ?: "")
                while (m.find()) {
                    val bean = ChatMessageDetailPlaceHolderInfoBean(m.start(), m.end(), chatMessageBean.text
                            ?: "")
                    // 3 marks a web link span
                    bean.itemType = 3
                    spanList.add(bean)
                }

                // Span offsets come from the raw text but are set on this emoji-processed result.
                var spanableStr = EmojiProcessor.spanText(chatMessageBean.text ?: "")
                if (spanList.isNotEmpty()) {
                    for (bean in spanList) {
                        val spanColor = if (bean.isExternalLink()) getColorCompat(R.color.external_link) else VersionConfig.version
                        // Entries where isExternalLink() is true use endIndex as it stands, like
                        // the regex ends, which are already exclusive. Other entries are widened
                        // by one, so a placeholder with endIndex 5 is spanned up to 6 and takes in
                        // the character at index 5.
                        val endIndex = if (bean.isExternalLink()) bean.endIndex else bean.endIndex + 1
                        // A span whose end would pass the text length is skipped, not clamped; a
                        // placeholder with endIndex 10 on a 10-character text gives 11 and is
                        // dropped.
                        if (chatMessageBean.text != null && endIndex <= chatMessageBean.text!!.length) {
                            spanableStr.setSpan(object : ActionSpan(spanColor, spanColor) {
                                // Link spans route to the text the span passes in, used as an
                                // ARouter path. Other spans fetch the community detail service by
                                // route and open the member card for bean.uid in this message's
                                // chat. That happens only when the row's context is an
                                // AppCompatActivity.
                                override fun onClick(v: View?, text: String) {
                                    AppMethodBeat.i(16962)
                                    if (bean.isExternalLink()) {
                                        ARouter.getInstance().build(text).navigation()
                                    } else {
                                        val context = helper.itemView.context
                                        if (context is AppCompatActivity) {
                                            val ptCommunityService = ARouter.getInstance().build("/home/PtCommunityDetailService").navigation() as? IPtCommunityDetailService
                                            ptCommunityService?.openMemberCard(context, dataObject.message?.communityChatId, bean.uid)
                                        }
                                    }
                                    AppMethodBeat.o(16962)
                                }
                            }, bean.startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                tvView.setText(spanableStr)

                val praiseIv = helper.getView<PentaIconFontView>(R.id.header_iv_praise)
                praiseIv.setOnClickListener({
                    AppMethodBeat.i(16964)
                    eventListener?.onEvent("praiseClick", "", ChatRoomPraiseWindowExtParams(praiseIv, chatMessageBean, true))
                    AutoTrackerHelper.trackViewClick(it)
                    AppMethodBeat.o(16964)
                })

                val timeView = helper.getView<TextView>(R.id.header_tv_time)
                timeView.setText(chatMessageBean.standardTime)
                val topicView = helper.getView<TextView>(R.id.header_tv_topic)
                topicView.setText(chatMessageBean.roomTitle)

                topicView.setOnClickListener({
                    AppMethodBeat.i(16966)
                    eventListener?.onEvent("topicClick", null, chatMessageBean.communityChatId)
                    AutoTrackerHelper.trackViewClick(it)
                    AppMethodBeat.o(16966)
                })
            }
        }
        AppMethodBeat.o(16980)
    }

    /**
     * Shows the praise chips and picture grid from emojiList and picList, setting each to GONE
     * when its list is null or empty so the header collapses around it.
     */
    fun bindPraiseAndImages(helper: QuickViewHolder, data: ChatMessageBean) {
        AppMethodBeat.i(16982)
        val imgRecyclerView = helper.getView<PicGridLayout>(R.id.header_pic_grid)
        val praiseRecyclerView = helper.getView<RecyclerView>(R.id.header_rv_praise)

        if (!CollectionUtils.isEmpty(data.emojiList)) {
            praiseRecyclerView.setVisibility(View.VISIBLE)
            // With no item animator, replacing chip data on a rebind shows without change
            // animations.
            praiseRecyclerView.setItemAnimator(null)
            // The adapter is made only on the first bind of this RecyclerView. Later binds of a
            // recycled row just swap in the new emojiList, so the layout manager and divider
            // decoration are added once and do not stack. The community id, message id and uid
            // passed to the constructor stay those of the first message bound into the view.
            var adapter: PraiseEmojiAdapter? = praiseRecyclerView.getAdapter() as PraiseEmojiAdapter?
            if (adapter == null) {
                adapter = PraiseEmojiAdapter(data.communityId, data.msgId, eventListener, data.emojiList, data.uid)
                // Chips run left to right and wrap onto new lines; the decoration draws
                // praise_divider both between items and between lines.
                praiseRecyclerView.setLayoutManager(FlexboxLayoutManager(helper.itemView.context, FlexDirection.ROW, FlexWrap.WRAP))
                val itemDecoration = FlexboxItemDecoration(praiseRecyclerView.getContext())
                itemDecoration.setOrientation(FlexboxItemDecoration.BOTH)
                itemDecoration.setDrawable(ResourcesCompat.getDrawable(praiseRecyclerView.getResources(), R.drawable.praise_divider, null))
                praiseRecyclerView.addItemDecoration(itemDecoration)
                praiseRecyclerView.setAdapter(adapter)
            } else {
                adapter.setNewData(data.emojiList)
            }
        } else {
            praiseRecyclerView.setVisibility(View.GONE)
        }

        if (data.picList != null && data.picList!!.isNotEmpty()) {
            imgRecyclerView.setVisibility(View.VISIBLE)

            // The grid gets only thumbnail, size and label. Preview URLs are read from picList
            // again when a picture is tapped.
            val picGridList = ArrayList<PicGridModel>()
            for (image in data.picList!!) {
                val picGridModel = PicGridModel()
                picGridModel.thumbnailUrl = image.thumbnailUrl
                picGridModel.picWidth = image.width
                picGridModel.picHeight = image.height
                picGridModel.picLabel = image.label
                picGridList.add(picGridModel)
            }

            // The grid width is the screen width less 17dp on each side; a 1080px screen at 3x
            // density gives 1080 - 51 * 2 = 978px.
            imgRecyclerView.setPicData(ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(17) * 2, picGridList) { view, position ->
                AppMethodBeat.i(16975)

                // A tap within the default throttle interval of the previous action is ignored, so
                // a quick double tap opens one preview.
                if (ActionThrottle.isWithinDefaultInterval()) {
                    AppMethodBeat.o(16975)
                    return@setPicData
                }

                val pictureList: MutableList<PictureModel> = ArrayList()
                if (data.picList != null) {
                    for (image in data.picList!!) {
                        val pictureModel = PictureModel()
                        pictureModel.thumbnailUrl = image.thumbnailUrl
                        pictureModel.previewUrl = image.previewUrl
                        // The label decides the long-picture flag, which is stored as 1 or 0
                        // rather than a boolean.
                        pictureModel.isLongPicture = if (isLongPictureLabel(image.label)) 1 else 0
                        pictureList.add(pictureModel)
                    }
                }

                // The preview opens on the tapped index, or on the first picture when the grid
                // passes no position.
                ARouter.getInstance().build("/album/previewPicture")
                        .withParcelableArrayList("data", ArrayList<PictureModel>(pictureList))
                        .withInt("position", position ?: 0).navigation()

                AppMethodBeat.o(16975)
            }
        } else {
            imgRecyclerView.setVisibility(View.GONE)
        }
        AppMethodBeat.o(16982)
    }
}
