/*
 * Builds the adapter for official message rows by passing four item delegates to addExpandRule
 * under keys 1 to 4. The first three get the same context and link click listener, and the fourth
 * takes neither.
 */
package app.notification.list

import android.content.Context
import app.adapter.ExpandableItemAdapter
import app.adapter.QuickViewHolder
import app.notification.official.OfficialMessageDelegate
import app.notification.official.OnLinkClickListener
import app.notification.official.PatternCardDelegate
import app.notification.official.PatternTagCardDelegate
import com.pt.notification.message.model.OfficialMessageModel

class OfficialMessageAdapter(
    context: Context,
    dataList: List<OfficialMessageModel>?,
    clickListener: OnLinkClickListener?
) : ExpandableItemAdapter<OfficialMessageModel, QuickViewHolder>(dataList) {

    init {
        addExpandRule(1, PatternCardDelegate(context, clickListener))
        addExpandRule(2, PatternTagCardDelegate(context, clickListener))
        addExpandRule(3, OfficialMessageDelegate(context, clickListener))
        addExpandRule(4, OfficialMessageBinder())
    }
}
