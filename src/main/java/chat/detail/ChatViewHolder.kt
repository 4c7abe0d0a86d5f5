/*
 * Caches child views of a RecyclerView row by id, so repeated lookups skip findViewById. The
 * sparse array is created lazily on first access through getViewCache, and findView fills it each
 * time a lookup misses. reset is an empty hook that subclasses may override.
 */
package chat.detail

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.bx.calmelor.trace.core.AppMethodBeat

open class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var clickViews: HashSet<View>? = null
    var longClickViews: HashSet<View>? = null

    init {
        AppMethodBeat.i(16845)
    }

    private val views by lazy {
        AppMethodBeat.i(16832)
        AppMethodBeat.i(16833)
        val array = SparseArray<View>()
        AppMethodBeat.o(16833)
        AppMethodBeat.o(16832)
        array
    }

    init {
        AppMethodBeat.o(16845)
    }

    fun getViewCache(): SparseArray<View> {
        AppMethodBeat.i(16839)
        val sparseArray = views
        AppMethodBeat.o(16839)
        return sparseArray
    }

    open fun reset() {
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(@IdRes id: Int): T? {
        AppMethodBeat.i(16840)
        // View.NO_ID (-1) never names a view, so null is returned before the cache is touched.
        if (id == View.NO_ID) {
            AppMethodBeat.o(16840)
            return null
        }
        var view: View? = getViewCache()[id]
        if (view == null) {
            // An id with no matching child returns null and is not cached, so later calls search
            // the view tree again.
            view = itemView.findViewById<View>(id)?: run {
                AppMethodBeat.o(16840)
                return null
            }
            getViewCache().put(id, view)
        }
        AppMethodBeat.o(16840)
        // The cast is unchecked, so asking for the wrong T fails where the caller uses the view,
        // not here.
        return view as T
    }

}
