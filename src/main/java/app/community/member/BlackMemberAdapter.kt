/*
 * Binds rows of CommunityBlackMemberDTO, each with an avatar, a nickname, an action button and an
 * optional online dot. Every click goes to one listener, with a flag that tells a row click from a
 * button click. removeByUid lets callers drop a row after a server-side change and notifies only
 * that position, so only that row is animated.
 */
package app.community.member

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.adapter.QuickViewHolder
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.basehome.repository.model.CommunityBlackMemberDTO
import com.velvatra.lux.utils.LuxShapeBuilder
import res.ChatViewIds
import res.ColorRes2
import res.Layouts
import utils.getColorCompat
import utils.toFloatValue

class BlackMemberAdapter(data: List<CommunityBlackMemberDTO>) : BaseQuickAdapter<CommunityBlackMemberDTO, QuickViewHolder>(Layouts.pt_community_item_black_member, data) {

    /**
     * Set through setOnMemberClickListener and read at click time, so a listener set after binding
     * still gets clicks. Clicks made before any listener is set are dropped.
     */
    private var clickListener: ((isItemClick: Boolean, member: CommunityBlackMemberDTO)->Unit)? = null

    /**
     * Built on first use, and the same drawable instance is then set on every row's action view.
     * The same holds for onlineBackground.
     */
    private val buttonBackground: GradientDrawable by lazy {
        LuxShapeBuilder().also {
            it.setSolidColor(getColorCompat(ColorRes2.black_member_action_bg))
            it.setCornerRadius(pxValue = 8f.toFloatValue())
        }.build()
    }

    private val onlineBackground: GradientDrawable by lazy {
        LuxShapeBuilder().also {
            it.setSolidColor(getColorCompat(ColorRes2.black_member_online))
            it.setShape(1)
        }.build()
    }

    /**
     * Delegates to bindMember. For a null item that method returns at once, so the recycled views
     * keep whatever they showed before.
     */
    override fun convert(holder: QuickViewHolder, item: CommunityBlackMemberDTO?) {
        bindMember(holder, item)
    }

    @SuppressLint("SetTextI18n")
    fun bindMember(holder: QuickViewHolder, item: CommunityBlackMemberDTO?) {
        item ?: return

        holder.getView<YppImageView>(ChatViewIds.pt_community_iv_header)?.apply {
            loadUrl(item.avatar)
        }

        holder.getView<TextView>(ChatViewIds.pt_community_tv_nick_name)?.apply {
            text = item.nickName ?: ""
        }

        // The button passes false and the row root passes true, with the same item in both cases.
        // The listener can tell the two apart only by that flag.
        holder.getView<View>(ChatViewIds.pt_community_tv_action)?.apply {
            background = buttonBackground
            setOnClickListener {
                clickListener?.invoke(false, item)
            }
        }

        holder.getView<View>(ChatViewIds.pt_community_black_member_item_root)?.apply {
            setOnClickListener {
                clickListener?.invoke(true, item)
            }
        }
        

        // The background is set only when the dot is shown. A hidden dot uses GONE, so it takes no
        // layout space.
        holder.getView<View>(ChatViewIds.pt_community_black_member_iv_online)?.apply {
            if (item.isShowOnline) {
                this.visibility = View.VISIBLE
                this.background = onlineBackground
            } else {
                this.visibility = View.GONE
            }
        }
    }

    // 移除最后一个匹配 uid 的成员
    fun removeByUid(uid: String) {
        // indexOfLast gives -1 when no uid matches. getOrNull(-1) is then null, so a missing uid
        // removes nothing and sends no notification.
        val itemIndex = data.indexOfLast {
            TextUtils.equals(it.uid, uid)
        }
        if (data.getOrNull(itemIndex) != null) {
            data.removeAt(itemIndex)
            notifyItemRemoved(itemIndex)
        }
    }

    fun setOnMemberClickListener(click: (isItemClick: Boolean, member: CommunityBlackMemberDTO)->Unit) {
        clickListener = click
    }
}
