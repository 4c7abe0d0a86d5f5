package app.ui.adapter2

import androidx.annotation.MainThread
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<DATA, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private var data: MutableList<DATA>? = null

    /**
     * reset the data source of the adapter
     * @param forceNotifyAll call [notifyDataSetChanged] instead of a diff update
     */
    @MainThread
    @JvmOverloads
    open fun setData(list: List<DATA>?, forceNotifyAll: Boolean = false) {
        setDataInternal(list, forceNotifyAll, true)
    }

    /**
     * With needClone false, a mutable list is stored as is, so later changes to it show through
     * without any notification.
     */
    fun setDataInternal(list: List<DATA>?, forceNotifyAll: Boolean, needClone: Boolean) {
        when {
            list.isNullOrEmpty() -> {

            }
            // A full refresh runs when there is nothing to diff against or when forced. Otherwise
            // a diff update runs.
            this.data.isNullOrEmpty() || forceNotifyAll -> {
                this.data = if (needClone || list !is MutableList<*>) {
                    list.toMutableList()
                } else  {
                    @Suppress("UNCHECKED_CAST")
                    list as MutableList<DATA>
                }
                notifyDataSetChanged()
            }
            else -> {
                diffUpdate(list, needClone)
            }
        }
    }

    /**
     * Append new items, cloned when the list was empty.
     */
    @MainThread
    fun addItems(list: Collection<DATA>?) {
        when {
            list.isNullOrEmpty() -> {
            }
            // The first batch is copied and fully refreshed. Later batches are appended and
            // announced as one range starting at the old size, e.g. 3 old + 2 new inserts
            // positions 3..4.
            data.isNullOrEmpty() -> {
                data = list.toMutableList()
                notifyDataSetChanged()
            }
            else -> {
                val beginPosition = getDataSize()
                data?.addAll(list)
                notifyItemRangeInserted(beginPosition, list.size)
            }
        }
    }

    /**
     * Insert an item at the given position.
     */
    @MainThread
    fun addItem(position: Int, bean: DATA?) {
        bean ?: return
        when {
            // With no data the position is ignored and the item becomes index 0.
            data.isNullOrEmpty() -> {
                data = mutableListOf(bean)
                notifyItemInserted(0)
            }
            else -> {
                data?.add(position, bean)
                notifyItemInserted(position)
            }
        }
    }

    /**
     * Check whether two items are the same.
     */
    open fun areItemsEqual(old: DATA, new: DATA): Boolean {
        // The default is an identity match. Subclasses whose items are equal by value can override
        // it.
        return old === new
    }

    /**
     * Check whether two items' content are the same.
     */
    open fun areContentsEqual(old: DATA, new: DATA): Boolean {
        return old == new
    }

    /**
     * Get change payload from old and new

     * @param old item
     * @param new item
     * @return payload
     */
    open fun getChangePayload(old: DATA, new: DATA): Any? {
        return null
    }

    /**
     * @param needClone always store a copy of [list]; otherwise a mutable [list] is kept as it is
     */
    fun diffUpdate(list: List<DATA>, needClone: Boolean) {
        val oldList = data
        val newList = list
        // oldList is captured before data is replaced, and calculateDiff reads it synchronously
        // within this call.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldList?.size ?: 0
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return areItemsEqual(oldList!![oldItemPosition], newList[newItemPosition])
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return areContentsEqual(oldList!![oldItemPosition], newList[newItemPosition])
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return this@BaseListAdapter.getChangePayload(oldList!![oldItemPosition], newList[newItemPosition])
            }
        })
        // data must hold the new list before dispatching, because observers and rebinding read it
        // during the notifications.
        data = if (needClone || list !is MutableList<*>) {
            list.toMutableList()
        } else {
            @Suppress("UNCHECKED_CAST")
            list as MutableList<DATA>
        }
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * 返回 [getData] 的数据量
     */
    fun getDataCount(): Int {
        // Goes through getData, so entries an override hides, such as the placeholder, are not
        // counted, unlike getDataSize.
        return getData()?.size ?: 0
    }

    /**
     * 返回item count
     */
    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * 返回索引值的数据
     */
    open fun getItem(position: Int): DATA? {
        return if (position >= 0 && position < (data?.size
                ?: 0)
        ) data?.get(position) else null
    }

    /**
     * 返回list数据
     */
    open fun getData(): MutableList<DATA>? {
        return data
    }

    /**
     * 返回数据列表的真实大小
     * 不包括: footerView等
     */
    fun getDataSize(): Int {
        // The raw stored size, unaffected by getItemCount overrides such as the footer row.
        return data?.size ?: 0
    }

}
