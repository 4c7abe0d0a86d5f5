package app.notification.list

import app.adapter.QuickViewHolder
import app.adapter.delegate.ItemDelegate
import app.notifycenter.LayoutRes
import com.pt.notification.message.model.OfficialMessageModel

/**
 * Registered under key 4 in OfficialMessageAdapter, and supplies only the layout for that key.
 */
class OfficialMessageBinder : ItemDelegate<QuickViewHolder, OfficialMessageModel> {

    override fun getLayoutId(): Int {
        return LayoutRes.NOTIFICATION_LIST_OFFICIAL_ITEM2
    }

    override fun bindItem(holder: QuickViewHolder, item: OfficialMessageModel?, position: Int) {
    }
}
