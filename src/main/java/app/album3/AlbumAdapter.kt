/*
 * Shows up to nine album photos in a RecyclerView grid, with a trailing add cell while there is
 * room, and passes photo, delete and add taps to an AlbumListener. The adapter holds its own copy
 * of the items, and updateItems refreshes every row. Item positions below the item count are
 * photos, and the one position past them is the add cell. Each photo holder gets the listener
 * through its constructor, while the add holder reads the adapter's listener directly.
 */
package app.album3

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.utils.LuxShapeBuilder
import com.elralix.ui.widget.yppmageview.YppImageView
import ui.util.getColorCompat
import ui.util.toFloatValue
import ui.util.toIntValue

class AlbumAdapter(val listener: AlbumListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_PHOTO = 0
        private const val TYPE_ADD = 1

        // 达到9个时不再显示添加按钮
        private const val MAX_PHOTOS = 9
    }

    /**
     * Only updateItems changes this list. It copies the caller's elements in, so later changes to
     * the caller's list do not reach the adapter.
     */
    var items = ArrayList<AlbumItem>()
        private set
    /**
     * Count rule: 9 items gives 9 cells and no add cell. An empty list gives 0 cells, so no add
     * cell either. Any other size gets one extra cell, for example 3 items give 4 cells.
     */
    override fun getItemCount(): Int = if (items.size == MAX_PHOTOS) {
        MAX_PHOTOS
    } else if (items.size == 0) {
        0
    } else {
        items.size + 1
    }

    /**
     * Any position at or past items.size is the add cell. With 3 items, positions 0 to 2 are
     * photos and position 3 is TYPE_ADD.
     */
    override fun getItemViewType(position: Int): Int = if (position < 0 || items.size <= position) {
        TYPE_ADD
    } else {
        TYPE_PHOTO
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when {
            // Any view type other than TYPE_PHOTO inflates the add layout.
            viewType != TYPE_PHOTO -> {
                val v = LayoutInflater.from(parent.context).inflate(LayoutRes2.photoAdd, parent, false)
                return AddViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(LayoutRes2.photoItem, parent, false)
                return PhotoViewHolder(v, parent.context, listener)
            }
        }
    }

    /**
     * Only photo holders read items[position]. The add cell has nothing to bind because its click
     * handler is set in its init.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> holder.bind(items[position].getCropUri(), position)
            is AddViewHolder -> {
                // do nothing
            }
        }
    }

    fun updateItems(list: List<AlbumItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class PhotoViewHolder(itemView: View, context: Context, val listener: AlbumListener) :
        RecyclerView.ViewHolder(itemView) {
        private val background: GradientDrawable

        /**
         * The delete badge background is built once per holder and reused on every bind.
         */
        init {
            val ssb = LuxShapeBuilder()
            ssb.setStroke(0.5.toIntValue(), getColorCompat(ColorIds.strokeColor))
            ssb.setSolidColor(getColorCompat(ColorIds.solidColor))
            ssb.setCornerRadius(255, 100.toFloatValue())
            background = ssb.build()
        }

        fun showUndimmed() {
            itemView.findViewById<YppImageView>(IdResources.ivPhoto).alpha = 1f
        }

        /**
         * Dims the photo to 60% opacity. showUndimmed restores full opacity.
         */
        fun showDimmed() {
            itemView.findViewById<YppImageView>(IdResources.ivPhoto).alpha = 0.6f
        }

        /**
         * The click lambdas capture the position at bind time. They stay correct because
         * updateItems calls notifyDataSetChanged, which rebinds every row.
         */
        fun bind(uri: Uri?, position: Int) {
            itemView.findViewById<YppImageView>(IdResources.ivPhoto).loadUri(uri)
            itemView.findViewById<YppImageView>(IdResources.ivPhoto).setOnClickListener {
                listener.onPhotoClick(position)
            }
            itemView.findViewById<PentaIconFontView>(IdResources.tvDelete).background = background
            itemView.findViewById<FrameLayout>(IdResources.flDelete).setOnClickListener {
                listener.onDeleteClick(position)
            }
        }
    }

    /**
     * This class is inner so it can use the adapter's listener. Its click handler needs no
     * position.
     */
    inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                listener.onAddClick()
            }
        }
    }
}
