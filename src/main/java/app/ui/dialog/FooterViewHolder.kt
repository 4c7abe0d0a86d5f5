/*
 * QuickViewHolder subclass that adds no behavior; its init only traces.
 */
package app.ui.dialog

import android.view.View
import app.adapter.QuickViewHolder
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 列表底部区域的 ViewHolder。
 */
class FooterViewHolder(itemView: View) : QuickViewHolder(itemView) {
    init {
        AppMethodBeat.i(3464)
        AppMethodBeat.o(3464)
    }
}
