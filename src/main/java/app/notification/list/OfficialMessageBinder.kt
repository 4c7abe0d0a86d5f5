/*
 * Supplies a delegate for official messages that names one layout resource and binds no item data
 * into it.
 */
package app.notification.list

import app.adapter.QuickViewHolder
import app.delegate.ItemDelegate
import app.notifycenter.LayoutRes
import com.pt.notification.message.model.OfficialMessageModel

class OfficialMessageBinder : ItemDelegate<OfficialMessageModel> {

    override fun getLayoutResId(): Int {
        return LayoutRes.NOTIFICATION_LIST_OFFICIAL_ITEM2
    }

    /**
     * The body is empty, so neither the item nor the position changes the holder's views.
     */
    override fun bind(holder: QuickViewHolder, item: OfficialMessageModel?, position: Int) {
    }
}
