/*
 * QuickViewHolder subclass that adds no behavior; its init only traces.
 */
package app.ui.dialog

import android.view.View
import app.adapter.QuickViewHolder
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 基础条目 ViewHolder，沿用 `QuickViewHolder` 的能力。
 */
class SimpleViewHolder(itemView: View) : QuickViewHolder(itemView) {
    init {
        AppMethodBeat.i(3294)
        AppMethodBeat.o(3294)
    }
}
