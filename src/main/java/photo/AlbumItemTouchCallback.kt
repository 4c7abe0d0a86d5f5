package photo

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.album3.AlbumAdapter

/**
 * Lets the pictures of the publish screen's grid be dragged into another order; the add cell
 * stays where it is.
 */
class AlbumItemTouchCallback(private val listener: PhotoItemListener) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val drag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(if (viewHolder is AlbumAdapter.PhotoViewHolder) drag else 0, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (target !is AlbumAdapter.PhotoViewHolder) {
            return false
        }
        listener.onPhotoMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
