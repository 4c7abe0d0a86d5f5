/*
 * Shows the AlbumItem list held in data as rows, each with a picture loaded from the item's uri
 * and a delete control. onCreateViewHolder and onBindViewHolder only hand off to createItemHolder
 * and bindItem, and getItemCount reads the same list. Pressing delete edits that shared list in
 * place without setting a new value on data. It then tells the RecyclerView which rows moved and
 * calls onRemoveItemListener.
 */
package channel2

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.lux.utils.LuxShapeBuilder
import androidx.lifecycle.MutableLiveData
import ui.util.getColorCompat
import ui.util.toFloatValue
import ui.util.toIntValue

/**
 * @desc 本地图片列表 Adapter
 */
internal class AlbumPicAdapter(
    val data: MutableLiveData<ArrayList<AlbumItem>>,
    val onRemoveItemListener: () -> Unit,
) : RecyclerView.Adapter<AlbumPicViewHolder>() {

    /** 删除按钮背景 */
    private val deleteBackground: GradientDrawable = LuxShapeBuilder().run {
        // One drawable is built once here and given as the background to the delete icon of every
        // row.
        setStroke(0.5.toIntValue(), ColorIds.delete_stroke.getColorCompat())
        setSolidColor(ColorIds.delete_solid.getColorCompat())
        setCornerRadius(255, 100.toFloatValue())
        build()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumPicViewHolder {
        AppMethodBeat.i(21524)
        val createItemHolder = createItemHolder(parent, viewType)
        AppMethodBeat.o(21524)
        return createItemHolder
    }

    override fun onBindViewHolder(holder: AlbumPicViewHolder, position: Int) {
        AppMethodBeat.i(21529)
        bindItem(holder, position)
        AppMethodBeat.o(21529)
    }

    /**
     * @desc 绑定条目
     * @param position item 位置
     */
    fun bindItem(holder: AlbumPicViewHolder, position: Int) {
        AppMethodBeat.i(21527)
        // If data holds no list, the row is left unbound and keeps whatever it showed before.
        val item = data.value?.get(position)
        item?.run {
            holder.itemView.run {
                findViewById<YppImageView>(IdResources.iv_pic).loadUri(uri)
                findViewById<PentaIconFontView>(IdResources.iv_delete).run {
                    background = deleteBackground

                }
                // The listener captures both item and the position it was bound at, so that
                // position must be refreshed whenever rows shift.
                findViewById<FrameLayout>(IdResources.fl_delete).setOnClickListener {
                    // remove drops the first element equal to item, even if it no longer sits at
                    // position.
                    data.value?.remove(item)
                    notifyItemRemoved(position)
                    // Rebinding the rows after the removed one refreshes their captured positions.
                    // For example, with 5 items and row 1 deleted, the size becomes 4 and rows 1
                    // to 3 are rebound.
                    notifyItemRangeChanged(position, data.value!!.size - position)
                    // Runs after the list and the notifications are updated, so the listener sees
                    // the new size.
                    onRemoveItemListener()
                }
            }
        }
        AppMethodBeat.o(21527)
    }

    /**
     * @desc 创建 ItemHolder
     */
    fun createItemHolder(parent: ViewGroup, viewType: Int): AlbumPicViewHolder {
        AppMethodBeat.i(21523)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val inflate = LayoutInflater.from(parent.context).inflate(LayoutRes2.item_album_pic, parent, false)
        val albumPicViewHolder = AlbumPicViewHolder(inflate)
        AppMethodBeat.o(21523)
        return albumPicViewHolder
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(21531)
        // No list counts as 0 rows.
        val size = data.value?.size ?: 0
        AppMethodBeat.o(21531)
        return size
    }
}
