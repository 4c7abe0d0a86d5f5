/*
 * Wraps one inflated album picture row, whose child views bindItem in AlbumPicAdapter looks up by
 * id.
 */
package channel2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 *  @desc 本地图片选择 ViewHolder
 */
internal class AlbumPicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        AppMethodBeat.i(21388)
        AppMethodBeat.o(21388)
    }
}
