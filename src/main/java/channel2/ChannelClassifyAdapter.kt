package channel2

import app.adapter.ExpandableItemAdapter
import app.adapter.QuickViewHolder
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTChannelModelWrapper

class ChannelClassifyAdapter : ExpandableItemAdapter<PTChannelModelWrapper, QuickViewHolder>(null) {
    init {
        AppMethodBeat.i(20301)
        // Expand rule 0 renders category titles and rule 1 renders category icons.
        this.addExpandRule(0, ClassifyTitleBinder())
        this.addExpandRule(1, ClassifyIconBinder())
        AppMethodBeat.o(20301)
    }
}
