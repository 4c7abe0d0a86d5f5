/*
 * Contract for one kind of chat row: it creates its holder, binds items, and reports its type
 * through ItemViewType.
 */
package chat.detail

import android.view.ViewGroup
import com.bx.calmelor.trace.core.AppMethodBeat

interface ItemDelegate<in T, VH : ChatViewHolder> : ItemViewType {
    fun createViewHolder(parent: ViewGroup): VH
    fun bindViewHolder(holder: VH, item: T, position: Int)
    /**
     * The default binds nothing, so payloads are ignored unless an implementation overrides this.
     */
    fun bindViewHolderWithPayloads(holder: VH, item: T, position: Int, payloads: List<Any>) {
        AppMethodBeat.i(17032);
        AppMethodBeat.o(17032);
    }
}
