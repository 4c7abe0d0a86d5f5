/*
 * A generic delegate that inflates one layout into a plain ChatViewHolder and binds it by running
 * an optional lambda, with the holder as receiver and the item and its position as arguments.
 */
package chat.detail

import android.view.ViewGroup
import com.bx.calmelor.trace.core.AppMethodBeat

open class ItemBinder<T> @JvmOverloads constructor(
    private val layoutId: Int,
    private var binder: (ChatViewHolder.(T, Int) -> Unit)? = null
) :
    ItemDelegate<T, ChatViewHolder> {

    /**
     * Every ItemBinder reports type 0, whatever its layout.
     */
    override fun getType(): Int {
        return 0
    }

    override fun createViewHolder(parent: ViewGroup): ChatViewHolder {
        AppMethodBeat.i(16848)
        val viewHolder = ChatViewHolder(inflateView(parent, layoutId))
        AppMethodBeat.o(16848)
        return viewHolder
    }

    override fun bindViewHolder(holder: ChatViewHolder, message: T, position: Int) {
        AppMethodBeat.i(16847)
        // With no binder set, binding leaves the row as inflated.
        binder?.invoke(holder, message, position)
        AppMethodBeat.o(16847)
    }

    override fun bindViewHolderWithPayloads(holder: ChatViewHolder, message: T, position: Int, payloads: List<Any>) {
        AppMethodBeat.i(16849)
        // Payload binding is left to the ItemDelegate default.
        super.bindViewHolderWithPayloads(holder, message, position, payloads)
        AppMethodBeat.o(16849)
    }
}
