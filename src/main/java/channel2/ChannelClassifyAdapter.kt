/*
 * Sets up an expandable list adapter for channel category wrappers, starting with null data, and
 * registers one binder per row type so each row is drawn by the binder matching its wrapper type.
 */
package channel2

import app.adapter.ExpandableItemAdapter
import app.adapter.QuickViewHolder
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTChannelModelWrapper

class ChannelClassifyAdapter : ExpandableItemAdapter<PTChannelModelWrapper, QuickViewHolder>(null) {
    init {
        AppMethodBeat.i(20301)
        // TITLE rows render category titles and ITEM rows render category icons.
        this.addExpandRule(PTChannelModelWrapper.TITLE, ClassifyTitleBinder())
        this.addExpandRule(PTChannelModelWrapper.ITEM, ClassifyIconBinder())
        // Closes the trace section opened with the same id at the start of construction.
        AppMethodBeat.o(20301)
    }
}
