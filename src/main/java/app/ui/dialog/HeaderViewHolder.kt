/*
 * QuickViewHolder subclass that adds no behavior; its init only traces.
 */
package app.ui.dialog

import android.view.View
import app.adapter.QuickViewHolder
import com.bx.calmelor.trace.core.AppMethodBeat

class HeaderViewHolder(itemView: View) : QuickViewHolder(itemView) {
    init {
        AppMethodBeat.i(3414)
        AppMethodBeat.o(3414)
    }
}
