/*
 * Wraps one RecyclerView row and caches findViewById results by id in a SparseArray that is
 * created on first use. The click and long-click view sets start out null and are left for outside
 * code to fill. onRecycle is an empty hook for subclasses.
 */
package app.ui.adapter2

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.bx.calmelor.trace.core.AppMethodBeat
import java.util.HashSet

/**
 * 缓存子View的ViewHolder
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** 缓存 */
    private val viewCache: SparseArray<View> by lazy {
        SparseArray<View>()
    }
    var clickViews: HashSet<View>? = null
    var longClickViews: HashSet<View>? = null

    /** 按id查找View并缓存，id为View.NO_ID或找不到时返回null */
    fun <T : View> findCachedView(@IdRes viewId: Int): T? {
        AppMethodBeat.i(23237);
        if (viewId == View.NO_ID) {
            AppMethodBeat.o(23237);
            return null
        }
        var view = viewCache.get(viewId)
        if (view == null) {
            // Only views that are found get cached, so an id that is missing is searched again on
            // every call.
            view = itemView.findViewById(viewId)
            view ?: run {
                AppMethodBeat.o(23237);
                return null
            }
            viewCache.put(viewId, view)
        }
        AppMethodBeat.o(23237);
        // The cast is unchecked, so the caller's T must match the real view class.
        return view as T
    }

    /**
     * 回收资源，默认不做处理
     */
    open fun onRecycle() {}
}
