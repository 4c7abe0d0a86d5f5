/*
 * Binds community interaction records into list rows. Each row shows the author's avatar and
 * nickname, a type label, a time, optional quoted text, and either a text message or an emoji
 * image. A tap logs an analytics event and then routes to a detail screen. convert delegates to
 * renderItem, which passes every text it sets through buildEmojiText, so emoji and highlighted
 * placeholder ranges are applied the same way everywhere. communityId, communityChatId and the
 * mutable communityModel are only read when a row is tapped.
 */
package app.community.interaction

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.analytics.AnalyticsHelper
import app.analytics.setSafeClickListener
import app.adapter.QuickViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.basechatroom.service.IEmojiService
import com.velvatra.android.pt.basehome.repository.model.InteractiveDTO
import com.velvatra.android.pt.basehome.repository.model.PlaceHolderInfoDTO
import com.velvatra.android.pt.home.community.bean.CommunityDetailTransitModel
import com.velvatra.android.pt.ui.widget.PtAvatarView
import com.velvatra.lux.utils.LuxShapeBuilder
import dalvavik.DalvaVik
import res.ChatViewIds
import res.ColorRes2
import res.Layouts
import res.StringRes2
import ui.util.getColorCompat
import ui.util.getStringById
import ui.util.setVisibleFlag
import ui.util.toFloatValue

class CommunityInteractiveAdapter(
    val communityId: String?,
    val communityChatId: String?,
    data: List<InteractiveDTO>
) : BaseQuickAdapter<InteractiveDTO, QuickViewHolder>(Layouts.communityInteractiveItem, data)
{

    /**
     * May stay null; the click event then sends an empty community name and status "0".
     */
    var communityModel: CommunityDetailTransitModel? = null

    override fun convert(holder: QuickViewHolder, item: InteractiveDTO?) {
        renderItem(holder, item)
    }

    fun renderItem(holder: QuickViewHolder, item: InteractiveDTO?){
        // A null item returns before any view is touched.
        if (item == null) return

        holder.getView<PtAvatarView>(ChatViewIds.avatar)?.loadAvatar(item.userInfo?.avatar)
        holder.getView<TextView>(ChatViewIds.nickname)?.text = item.userInfo?.nickname ?: ""
        // Maps the numeric type to a label. Types 1 and 5 share the same string, and any other
        // value gives an empty label.
        val interactiveType = when (item.type) {
            1 -> getStringById(StringRes2.labelTypeOne)
            2 -> getStringById(StringRes2.labelTypeTwo)
            3 -> getStringById(StringRes2.labelTypeThree)
            4 -> getStringById(StringRes2.labelTypeFour)
            5 -> getStringById(StringRes2.labelTypeOne)
            else -> ""
        }

        holder.getView<TextView>(ChatViewIds.interactiveType)?.text = interactiveType
        holder.getView<TextView>(ChatViewIds.time)?.text = item.message?.standardTime ?: ""
        holder.getView<TextView>(ChatViewIds.referText)?.run {
            // Needed so any clickable spans in the built text receive taps, since a TextView
            // ignores them without a movement method.
            movementMethod = LinkMovementMethod()
            val refer = item.refer
            val referText = refer?.text ?: ""
            // Width and height both take the view's text size in pixels, so emoji match the font.
            // The view is hidden when the quoted text is blank after trimming.
            text = buildEmojiText(  referText, refer?.placeHolderInfoList, textSize.toInt(), textSize.toInt())
            visibility = if (referText.trim().isNotEmpty()) View.VISIBLE else View.GONE
        }

        when {
            // Branch order matters: a deleted message is checked before type 3, so a deleted emoji
            // message shows its text in the deleted colour rather than an image.
            item.message?.isDeleted() == true -> {
                holder.getView<TextView>(ChatViewIds.messageText)?.let {
                    it.movementMethod = LinkMovementMethod()
                    // A trailing space is appended, and the trimmed check below hides the view
                    // when only that space remains. For example, null text becomes " " and the
                    // view is hidden.
                    val itemText = "${item.message?.text ?: ""} "
                    it.text = buildEmojiText( itemText, item.message?.placeHolderInfoList, it.textSize.toInt(), it.textSize.toInt())
                    it.setTextColor(getColorCompat(ColorRes2.deletedMessageText))
                    it.setVisibleFlag(itemText.trim().isNotEmpty())
                }
                holder.getView<View>(ChatViewIds.messageImage)?.setVisibleFlag(false)
            }

            item.type == 3 -> {
                holder.getView<YppImageView>(ChatViewIds.messageImage)?.let {
                    // For type 3 the message text is used as the DalvaVik key. If no URL is
                    // cached, the image hides and the text view stays hidden, so nothing shows for
                    // the message.
                    val url = DalvaVik.getEmoji(item.message?.text)
                    if(url.isNullOrEmpty().not()) {
                        it.loadUrl(url)
                    }
                    it.setVisibleFlag(url.isNullOrEmpty().not())
                }
                // The text view is hidden in this branch, so its colour is not reset here.
                holder.getView<View>(ChatViewIds.messageText)?.setVisibleFlag(false)
            }

            else -> {
                holder.getView<View>(ChatViewIds.messageImage)?.setVisibleFlag(false)
                holder.getView<TextView>(ChatViewIds.messageText)?.let {
                    it.setVisibleFlag(true)
                    it.movementMethod = LinkMovementMethod()
                    // Rows are recycled, so this branch restores visibility and the normal colour
                    // that an earlier deleted-message bind may have changed.
                    it.setTextColor(getColorCompat(ColorRes2.messageText))
                    val text = item.message?.text ?:""
                    it.text = buildEmojiText( text, item.message?.placeHolderInfoList, it.textSize.toInt(), it.textSize.toInt())
                }
            }
        }

        holder.getView<View>(ChatViewIds.itemContainer)?.run {
            // A new rounded background drawable is built on every bind.
            background = LuxShapeBuilder().apply {
                setSolidColor(getColorCompat(ColorRes2.itemBackground))
                setCornerRadius(pxValue = 8f.toFloatValue())
            }.build()

            // The listener captures this bind's item, so a recycled view routes to the message it
            // currently shows.
            setSafeClickListener {
                //埋点
                AnalyticsHelper.trackEvent("PageId-8HCE8AA7", "ElementId-685EE34G", AnalyticsHelper.createParams().apply {
                    addParam("community_id", communityId?:"")
                    addParam("community_name", communityModel?.communityName?:"")
                    // Boolean.compareTo(false) gives 1 for true and 0 for false, and null falls
                    // back to 0. A joined community therefore sends "1", and anything else sends
                    // "0".
                    addParam("status", (communityModel?.isJoined?.compareTo(false)
                            ?: 0).toString())
                    addParam("msg_id", item.sourceMsgId ?: "")
                }.params)

                //路由
                if(item.type != 5){
                    // Every type except 5 opens the chat detail by message id, with null ids sent
                    // as empty strings.
                    ARouter.getInstance()
                        .build("/chatRoom/detail")
                        .withString("msgId", item.sourceMsgId ?: "")
                        .withString("communityId", communityId ?: "")
                        .navigation()
                }
                else{
                    // Type 5 opens the wiki page instead, passing the wiki URL, both community ids
                    // and the message id as they are, without empty-string defaults.
                    ARouter.getInstance()
                            .build("/chatRoom/wiki/detail")
                            .withString("remoteUrl", item.wikiUrl)
                            .withString("communityId", communityId)
                            .withString("communityChatId", communityChatId)
                            .withString("msgId", item.sourceMsgId)
                            .navigation()
                }
            }
        }

    }

    /**
     * Returns null when the emoji service is not found or gives no spanner; in that case no
     * highlight is applied either.
     */
    fun buildEmojiText(text: String, placeHolderInfoList: List<PlaceHolderInfoDTO>?, width:Int, height:Int): SpannableString? {
        // The service is looked up by path on every call. The safe cast turns a missing or
        // differently typed service into null.
        val emojiService = ARouter.getInstance().build("/chatRoom/PtChatRoomEmojiService").navigation() as? IEmojiService
        val spannableString = emojiService?.getTextSpanner()?.span(text, width, height)

        placeHolderInfoList?.let {
            try{
                for(placeHolderInfo in placeHolderInfoList){
                    // endIndex is treated as inclusive and made exclusive for setSpan. For
                    // example, start 2 and end 5 become the range 2 to 6, colouring characters 2
                    // through 5. A null or 0 end stays 0 and is not incremented.
                    var endIndex = placeHolderInfo.endIndex ?: 0
                    if(endIndex > 0) {
                        endIndex++
                    }
                    spannableString?.setSpan(ForegroundColorSpan(getColorCompat(ColorRes2.placeholderHighlight)), placeHolderInfo.startIndex ?: 0,  endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            catch (e: Exception){
                // an invalid range stops highlighting the remaining placeholders
            }
        }

        return spannableString
    }

}
