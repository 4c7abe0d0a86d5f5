/*
 * Binds one RecommendChatroomModel into the item layout; each view is looked up through
 * findCachedView and skipped when it is missing. A tap navigates only when the room has a
 * community id, passing the model itself.
 */
package community.list

import android.text.TextUtils
import android.widget.TextView
import app.ui.adapter2.BaseViewHolder
import app.ui.adapter2.LayoutItemDelegate
import com.alibaba.android.arouter.launcher.ARouter
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velbevio.penta.R
import com.velvatra.android.pt.basecontainer.model.RecommendChatroomModel

/**
 * A recommended chat room in the home list: icon, name, description and who is online. A tap opens
 * the community with the room as its "data".
 */
class RecommendChatroomAdapter : LayoutItemDelegate<RecommendChatroomModel>(R.layout.item_recommend_chatroom) {

    override fun onBind(holder: BaseViewHolder, data: RecommendChatroomModel, position: Int) {
        holder.findCachedView<YppImageView>(R.id.ivChatroomIcon)?.loadUrl(data.icon)
        holder.findCachedView<TextView>(R.id.tvChatroomName)?.text = data.communityName
        holder.findCachedView<TextView>(R.id.tvChatroomDescription)?.text = data.description
        holder.findCachedView<TextView>(R.id.tvChatroomOnline)?.let {
            // A null online count shows as 0.
            it.text = it.context.getString(R.string.chatroom_online, data.onlineCount ?: 0)
        }
        // Replaced on each bind, so a reused row opens the room it now shows.
        holder.itemView.setOnClickListener { v ->
            if (!TextUtils.isEmpty(data.communityId)) {
                ARouter.getInstance().build("/home/communitydetail")
                    .withSerializable("data", data)
                    .navigation(v.context)
            }
        }
    }
}
