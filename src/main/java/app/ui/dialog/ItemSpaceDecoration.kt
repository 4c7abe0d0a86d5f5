package app.ui.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bx.calmelor.trace.core.AppMethodBeat
import ui.util.toIntValue

/**
 * GridLayoutManager 列表的条目间距装饰器。
 */
class ItemSpaceDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        AppMethodBeat.i(3580)
        super.getItemOffsets(outRect, view, parent, state)
        val manager = parent.layoutManager
        if (manager is GridLayoutManager) {
            val spanCount: Int = manager.itemCount
            val index: Int = parent.getChildAdapterPosition(view)
            // For example, spanCount 4 with spanCount returning 3 gives spanSize 3.
            val spanSize: Int = spanCount - manager.spanCount + 2
            outRect.right = 14.toIntValue()
            // The bottom gap applies only past spanSize and when spanCount exceeds manager.spanCount; right and
            // top always apply.
            if (spanCount > manager.spanCount && index > spanSize) {
                outRect.bottom = 16.toIntValue()
            }
            outRect.top = 16.toIntValue()
        }
        AppMethodBeat.o(3580)
    }
}
