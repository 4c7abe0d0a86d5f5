/*
 * Keeps a nullable mutable list of items for a RecyclerView adapter and pushes changes to it as
 * full refreshes, range inserts or a DiffUtil diff. setData goes through setDataInternal, which
 * replaces the list and calls notifyDataSetChanged when the current list is empty or a full
 * refresh is forced, and otherwise hands off to submitDiff. Subclasses tune the diff through
 * areItemsSame, areContentsEqual and getChangePayloadOf. Null or empty input to setData and addAll
 * returns early, so these calls never clear the list.
 */
package chat.detail

import androidx.annotation.MainThread
import androidx.recyclerview.widget.RecyclerView
import com.bx.calmelor.trace.core.AppMethodBeat
import androidx.recyclerview.widget.DiffUtil

/**
 * 多类型adapter的基类
 */
abstract class BaseDataAdapter<DATA, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * 数据
     */
    @JvmField
    var items: MutableList<DATA>? = null

    /**
     * Items count as the same entry only when they are the same object, so an equal but newly
     * built object is diffed as a removal plus an insertion unless a subclass overrides this.
     */
    open fun areItemsSame(old: DATA, new: DATA): Boolean {
        return old === new
    }

    /**
     * Called only for pairs that areItemsSame matched; a false result makes DiffUtil ask
     * getChangePayloadOf for a payload.
     */
    open fun areContentsEqual(old: DATA, new: DATA): Boolean {
        return old == new
    }

    /**
     * 刷新
     */
    fun submitDiff(newDataList: List<DATA>, forceClone: Boolean) {
        // The old list is captured before the diff and items is replaced only after calculateDiff
        // returns, so the callback always reads old positions from the previous list; the diff
        // runs synchronously on the calling thread before dispatchUpdatesTo notifies.
        val data = items


        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                AppMethodBeat.i(17145);
                val size = data?.size ?: 0
                AppMethodBeat.o(17145);
                return size
            }

            override fun getNewListSize(): Int {
                AppMethodBeat.i(17146);
                val size = newDataList.size
                AppMethodBeat.o(17146);
                return size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                AppMethodBeat.i(17148);
                // With a null old list getOldListSize returns 0, so DiffUtil never asks about an
                // old position and this dereference is reached only when data is non-null.
                var old = data!![oldItemPosition]
                var new = newDataList[newItemPosition]

                val itemsSame = this@BaseDataAdapter.areItemsSame(old, new)
                AppMethodBeat.o(17148);
                return itemsSame
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                AppMethodBeat.i(17143);
                var old = data!![oldItemPosition]
                var new = newDataList[newItemPosition]
                val contentsEqual = this@BaseDataAdapter.areContentsEqual(old, new)
                AppMethodBeat.o(17143);
                return contentsEqual
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                AppMethodBeat.i(17149);
                var old = data!![oldItemPosition]
                var new = newDataList[newItemPosition]
                val changePayloadOf =
                    this@BaseDataAdapter.getChangePayloadOf(old, new)
                AppMethodBeat.o(17149);
                return changePayloadOf
            }
        })
        //重新赋值
        this.items =
            if (forceClone || !(newDataList is MutableList<DATA>)) newDataList.toMutableList() else newDataList
        //通知刷新
        diffResult.dispatchUpdatesTo(this as RecyclerView.Adapter<RecyclerView.ViewHolder>)
    }

    /**
     * 在指定位置加入一项，原数据为空时作为第一项
     */
    @MainThread
    fun addItem(position: Int, item: DATA?) {
        if (item == null) {
            return
        }
        // On a null or empty list the position argument is ignored and the item goes to index 0;
        // for example addItem(3, x) on an empty list inserts at 0. Otherwise position must lie in
        // 0..size, as MutableList.add throws outside that range.
        if (items.isNullOrEmpty()) {
            this.items = mutableListOf(item)
            notifyItemInserted(0)
        } else {
            this.items?.add(position, item)
            notifyItemInserted(position)
        }
    }

    /**
     * 追加数据，原数据为空时整体刷新
     */
    @MainThread
    fun addAll(newDataList: Collection<DATA>?) {
        if (newDataList.isNullOrEmpty()) {
            return
        }
        // The size is read before appending so it is the start of the inserted range: 5 existing
        // items plus 3 new ones give notifyItemRangeInserted(5, 3).
        val size = getDataSize()
        if (items.isNullOrEmpty()) {
            items = newDataList.toMutableList()
            notifyDataSetChanged()
        } else {
            //size keep
            items?.addAll(newDataList)
            notifyItemRangeInserted(size, newDataList.size)
        }
    }

    /**
     * Returning null means changed rows are rebound without a payload, which reaches the full-bind
     * path.
     */
    open fun getChangePayloadOf(old: DATA, new: DATA): Any? {
        return null
    }

    /**
     * @return null when datasource is null，otherwise non-null object
     * may return placeholder object, it depends on you
     */
    open fun getItems(): List<DATA>? {
        // Open so a subclass can return a view that differs from items; getDataCount follows this
        // method, while getDataSize and getItemCount read items directly.
        return items
    }

    /**
     * Get Data Counts in [getItems]
     */
    fun getDataCount(): Int {
        return getItems()?.size ?: 0
    }

    /**
     * A position outside the list yields null instead of throwing, for example a row index equal
     * to the list size.
     */
    open fun getItem(position: Int): DATA? {
        return items?.run {
            if (position in 0 until this.size) {
                this[position]
            } else {
                null
            }
        }
    }

    fun getDataSize(): Int {
        return items?.size ?: 0
    }

    @MainThread
    @JvmOverloads
    open fun setData(newDataList: List<DATA>?, forceNotifyAll: Boolean = false) {
        setDataInternal(newDataList, forceNotifyAll, true)
    }

    fun setDataInternal(
        newDataList: List<DATA>?,
        forceNotifyAll: Boolean,
        forceClone: Boolean
    ) {
        if (newDataList.isNullOrEmpty()) {
            return
        }
        if (items.isNullOrEmpty() || forceNotifyAll) {
            // The input is copied when forceClone is set or when it is not a MutableList;
            // otherwise the caller's list object itself is stored, and later addItem or addAll
            // calls change that same list.
            items = if (forceClone || !(newDataList is MutableList<DATA>)) {
                newDataList.toMutableList()
            } else {
                newDataList
            }
            notifyDataSetChanged()
        } else {
            // Through setData, forceClone is always true here, so the diff path stores a copy.
            submitDiff(newDataList, forceClone)
        }
    }

    /**
     * Counts every stored element, including any extra elements a subclass places in items, unlike
     * getDataCount.
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
