/*
 * A QuickViewHolder with no behavior of its own; init only makes a paired AppMethodBeat call.
 */
package ui.holder

import android.view.View
import app.adapter.QuickViewHolder
import com.bx.calmelor.trace.core.AppMethodBeat

class ItemHolderA(itemView: View) : QuickViewHolder(itemView) {

    init {
        AppMethodBeat.i(19788)
        AppMethodBeat.o(19788)
    }
}
