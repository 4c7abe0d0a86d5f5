/*
 * Binds community notice-setting rows to views and keeps the rows consistent after a switch
 * changes. bindHolder shows or hides each part of a row by the item's type and syncs the switch
 * with the item's checked state. On a tap it marks the item as requesting, then hands it to the
 * listener given to setItemClickListener. applyItemChange takes that item and, by its noticeType,
 * does one of three things: it refreshes only the item's row, copies its status to every community
 * row, or recomputes the "all" row from the community rows.
 */
package chat.announce

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.adapter.QuickViewHolder
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.basehome.repository.model.CommunityNoticeSettingDTO
import com.velvatra.android.pt.home.community.NoticeSwitch
import res.ChatViewIds
import res.Constants
import ui.util.setVisibleFlag

class NoticeSettingAdapter(data: List<CommunityNoticeSettingDTO>) :
    BaseQuickAdapter<CommunityNoticeSettingDTO, QuickViewHolder>(Constants.community_notice_setting_items, data) {

    /**
     * Receives the tapped item. Only one listener is kept, so a later call replaces it.
     */
    private var itemClickListener : ((CommunityNoticeSettingDTO)->Unit)? = null

    override fun convert(helper: QuickViewHolder, item: CommunityNoticeSettingDTO?) {
        bindHolder(helper, item)
    }

    @SuppressLint("SetTextI18n")
    fun bindHolder(helper: QuickViewHolder, data: CommunityNoticeSettingDTO?) {
        data ?: return
        val maskView = helper.getView<View>(ChatViewIds.community_notice_item_arrow)
        if (maskView != null) {
            maskView.visibility = if (data.isTypeCommunity()) View.VISIBLE else View.GONE
        }
        helper.getView<View>(ChatViewIds.community_notice_item_rtm)?.visibility =
            if (data.isTypeRelatedToMe()) View.VISIBLE else View.GONE
        helper.getView<View>(ChatViewIds.community_notice_item_ghost)?.visibility =
            if (data.isTypeRelatedToMe()) View.VISIBLE else View.GONE
        helper.getView<View>(ChatViewIds.community_notice_item_all)?.visibility =
            if (data.isTypeAll()) View.VISIBLE else View.GONE
        helper.getView<View>(ChatViewIds.community_notice_item_divider)?.apply {
            if (data.isTypeAll()) {
                // The divider shows on the "all" row only when at least one community row's
                // checked state differs from that row's. With no community rows, any() is false
                // and the divider stays hidden.
                this.setVisibleFlag(getData().any {
                    it.isTypeCommunity() && it.isChecked() != data.isChecked()
                })
            } else {
                setVisibleFlag(false)
            }
        }
        (helper.getView<View>(ChatViewIds.community_notice_item_desc) as TextView?)?.let {
            if (data.isTypeRelatedToMe()) {
                it.text = data.noticeDesc ?: ""
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        (helper.getView<View>(ChatViewIds.community_notice_item_name) as TextView?)?.text =
            data.noticeName ?: ""
        (helper.getView<View>(ChatViewIds.community_notice_item_switch) as NoticeSwitch?)?.let {
            // Calls setChecked only on a mismatch, so the switch is left alone when it already
            // matches the item.
            if (it.isChecked != data.isChecked()) {
                it.setChecked(data.isChecked())
            }
            it.setOnClickListener { view ->
                if (data.isRequesting) {
                    return@setOnClickListener
                }
                data.isRequesting = true
                itemClickListener?.invoke(data)
            }
        }
    }

    fun setItemClickListener(click : (CommunityNoticeSettingDTO)->Unit) {
        itemClickListener = click
    }

    @SuppressLint("NotifyDataSetChanged")
    fun applyItemChange(item : CommunityNoticeSettingDTO) {
        when(item.noticeType) {
            // refresh only the changed row
            "1" -> {
                var clickedIndex = -1
                // Matches by identity, so item must be the instance held in data. An equal copy
                // leaves clickedIndex at -1, getOrNull returns null, and no row is notified.
                data.forEachIndexed { index: Int, commNoticeItem: CommunityNoticeSettingDTO ->
                    if (commNoticeItem === item) {
                        clickedIndex = index
                    }
                }
                data.getOrNull(clickedIndex)?.let {
                    notifyItemChanged(clickedIndex)
                }
            }
            // apply the new status to every community row
            "2" -> {
                data.forEach {
                    if (it.isTypeCommunity()) {
                        it.noticeStatus = item.noticeStatus
                    }
                }
                // The whole list is refreshed because any number of community rows may have
                // changed, and the divider on the "all" row depends on them.
                notifyDataSetChanged()
            }
            // sync the "all" row with the community rows, then refresh the changed row
            "0" -> {
                var clickedIndex = -1
                var allIndex = -1
                var result = true
                data.forEachIndexed { index: Int, commNoticeItem: CommunityNoticeSettingDTO ->
                    if (commNoticeItem === item) {
                        clickedIndex = index
                    }
                    if (commNoticeItem.isTypeAll()) {
                        allIndex = index
                    }
                    // result stays true only if every community row already has the item's status.
                    // For example, community statuses "1","1" with item status "1" keep it true,
                    // while "1","0" make it false.
                    if (commNoticeItem.isTypeCommunity() && commNoticeItem.noticeStatus != item.noticeStatus) {
                        result = false
                    }
                }
                data.getOrNull(allIndex)?.let {
                    if (result) {
                        it.noticeStatus = item.noticeStatus
                    } else {
                        // When the community statuses are mixed, the "all" row is set to "0".
                        it.noticeStatus = "0"
                    }
                    notifyItemChanged(allIndex)
                }
                // Matched by identity as in case "1"; if the item is not in data, only the "all"
                // row is refreshed.
                data.getOrNull(clickedIndex)?.let {
                    notifyItemChanged(clickedIndex)
                }
            }
        }
    }
}
