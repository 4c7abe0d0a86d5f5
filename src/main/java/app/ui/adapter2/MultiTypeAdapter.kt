/*
 * Adapts a list of mixed item objects to RecyclerView rows by mapping each item to a view type and
 * each type to a registered ItemDelegate that creates and binds its holder. Items that implement
 * TypedItem supply their own type, and other items are looked up by class. Type Int.MAX_VALUE is
 * reserved for an optional footer row placed after the data, and Int.MAX_VALUE - 1 for a
 * placeholder row placed first when headerEnabled is set. An observer registered at construction
 * handles full changes and insertions: it hides the footer when there is no data and inserts the
 * placeholder when the list is empty. Binding runs the delegate, then attaches whole-row and
 * child-view click listeners.
 */
package app.ui.adapter2

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.velvatra.environment.EnvironmentService

/**
 * 类 描 述: 多容器类型Adapter
 */
open class MultiTypeAdapter : BaseListAdapter<Any, BaseViewHolder> {

    /**
     * Listeners are read at click time, so replacing one later affects rows already bound, but
     * rows bound while it was null get no handler.
     */
    var holderClickListener: ItemChildClickListener? = null
    var holderLongClickListener: ItemChildLongClickListener? = null
    var itemClickListener: ItemClickListener? = null
    var itemLongClickListener: ItemLongClickListener? = null
    /**
     * While true, getData drops the first stored element, which is the placeholder only if this
     * was already set when the data went in.
     */
    var headerEnabled = false

    /**
     * TYPE -> ItemDelegate
     */
    private val itemTypes: HashMap<Int, ItemDelegate<*, *>> by lazy { HashMap() }

    /**
     * Class -> TYPE
     */
    private val classTypes: HashMap<Class<*>, Int> by lazy { HashMap() }

    /**
     * Adapter类构造器
     */
    constructor()

    /**
     * Registers a single LayoutItemDelegate under the type it reports, with the binder called for
     * each item bound through it.
     */
    @JvmOverloads
    constructor(@LayoutRes layoutId: Int, binder: ((BaseViewHolder, Any, Int) -> Unit)? = null) : this() {
        val delegate = LayoutItemDelegate<Any>(layoutId, binder)
        itemTypes[delegate.type] = delegate
    }

    companion object {

        /**
         * 占位item
         */
        val placeholderItem: TypedItem = object : TypedItem {
            // One below the footer type, so the two reserved rows never share a type; dispatchBind
            // returns early for it.
            override val type: Int get() = Int.MAX_VALUE - 1
        }
    }

    init {
        // Observers run as the adapter notifies, so every full change or insert, including those
        // from setData and addItems, passes through these checks.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                hideFooterIfEmpty()
                addPlaceholderIfEmpty()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                hideFooterIfEmpty()
                addPlaceholderIfEmpty()
            }

            // getDataCount goes through the overridden getData, so a lone placeholder counts as
            // empty and the footer is hidden.
            private fun hideFooterIfEmpty() {
                //数据为空时隐藏footer view
                if (getDataCount() == 0) {
                    setFooterVisible(false)
                }
            }

            private fun addPlaceholderIfEmpty() {
                // itemCount includes the footer, so a visible footer blocks the placeholder; the
                // insert fires onItemRangeInserted again, where itemCount is now 1 and it stops.
                if (headerEnabled && itemCount == 0) {
                    addItem(0, placeholderItem)
                }
            }
        })
    }

    override fun getData(): MutableList<Any>? {
        // With the header on, stored [placeholder, a, b] is returned as the view [a, b], and
        // writes through that view reach the stored list.
        val source = if (headerEnabled) super.getData() else null
        return if (source != null && source.isNotEmpty()) {
            source.subList(1, source.size)
        } else {
            super.getData()
        }
    }

    override fun setData(list: List<Any>?, forceNotifyAll: Boolean) {
        // Null or empty input returns at once, keeping the current rows and sending no
        // notification.
        if (list.isNullOrEmpty()) {
            return
        }
        if (headerEnabled) {
            // Input [a, b] becomes [placeholder, a, b]; this fresh list is already private, so it
            // is stored without another copy.
            val newList = ArrayList<Any>(list.size + 1)
            newList.add(placeholderItem)
            newList.addAll(list)
            setDataInternal(newList, forceNotifyAll, false)
        } else {
            super.setData(list, forceNotifyAll)
        }
    }

    /**
     * 注册item Type
     */
    fun <VH : BaseViewHolder, DATA> registerItemType(typeItemType: ItemDelegate<DATA, VH>): MultiTypeAdapter {
        // A later delegate with the same type replaces the earlier one.
        itemTypes[typeItemType.type] = typeItemType
        return this
    }

    override fun getItemCount(): Int {
        // Three stored items with the footer visible give 4.
        return super.getItemCount() + if (footerVisible) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        //如果是FooterView的position
        if (position >= getDataSize()) {
            // Any position past the stored list is the footer, e.g. position 3 with 3 items.
            return Int.MAX_VALUE
        }
        val item = getItem(position) ?: return super.getItemViewType(position)
        // TypedItem wins over the class table; on a class miss the base adapter's default type is
        // used.
        if (item is TypedItem) {
            return item.type
        }
        //根据数据类型确定item类型，如果找不到返回默认的数据
        return classTypes[item::class.java] ?: super.getItemViewType(position)
    }

    /**
     * create holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // A type with no delegate throws in debug builds and otherwise becomes an empty Space row,
        // so the position still holds a view.
        val delegate = itemTypes[viewType]
        if (delegate == null) {
            val message = "TYPE_NOT_FOUND, type= ${viewType}, dataList: ${getData()}"
            if (EnvironmentService.getInstance().isDebug) {
                //debug模式下TYPE找不到直接抛异常
                throw NullPointerException(message)
            } else {
                //release包直接用Space替代该view
                return BaseViewHolder(Space(parent.context))
            }
        }
        //创建item
        return delegate.onCreateViewHolder(parent).apply { this.onRecycle() }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Both bind paths meet in dispatchBind; null payloads mean a full bind.
        dispatchBind(holder, position, null)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        dispatchBind(holder, position, payloads)
    }

    /**
     * 获取itemType
     */
    fun getItemType(type: Int): ItemDelegate<*, *>? {
        return itemTypes[type]
    }

    /**
     * 数据刷新逻辑
     */
    open fun dispatchBind(holder: BaseViewHolder, position: Int, payloads: List<Any>?) {
        // Placeholder rows have no content to bind or listen to.
        if (holder.itemViewType == Int.MAX_VALUE - 1) {
            return
        }
        //获取数据
        val item = getItem(position) ?: return
        //根据数据更新ViewHolder
        val delegate = getItemType(holder.itemViewType) ?: return
        // The delegate's generic types are unknown here; bindItemType casts holder and item to
        // them unchecked.
        @Suppress("UNCHECKED_CAST")
        bindItemType(delegate as ItemDelegate<Any, BaseViewHolder>, holder, item, position, payloads)
        //设置Holder整体的点击事件
        bindHolderListeners(holder, item)
        //设置item中指定子View的点击事件
        bindItemListeners(holder, item)
    }

    /**
     * Holder自身的点击事件
     */
    open fun bindHolderListeners(holder: BaseViewHolder, data: Any) {
        //Item整体点击/长按
        if (holderClickListener != null) {
            holder.itemView.setOnClickListener {
                holderClickListener?.onItemChildClick(holder, data)
            }
        }
        if (holderLongClickListener != null) {
            holder.itemView.setOnLongClickListener {
                holderLongClickListener?.onItemChildLongClick(holder, data) ?: false
            }
        }
    }

    /**
     * 刷新ViewHolder
     */
    fun <VH : BaseViewHolder, DATA> bindItemType(
        typeItem: ItemDelegate<DATA, VH>,
        holder: BaseViewHolder,
        data: Any,
        position: Int,
        payloads: List<Any>?
    ) {
        // Payloads from getChangePayload arrive here; an empty list, as RecyclerView passes for a
        // full rebind, takes the plain onBind path.
        if (payloads.isNullOrEmpty()) {
            typeItem.onBind(holder as VH, data as DATA, position)
        } else {
            typeItem.onBindWithPayloads(holder as VH, data as DATA, position, payloads)
        }
    }

    /**
     * item中指定子View的点击事件
     */
    open fun bindItemListeners(holder: BaseViewHolder, data: Any) {
        //Item中指定子View的点击事件
        if (itemClickListener != null) {
            // One listener instance is shared by all child views and receives whichever view was
            // clicked.
            val clickViews = holder.clickViews
            if (!clickViews.isNullOrEmpty()) {
                val clickListener = View.OnClickListener { view ->
                    itemClickListener?.onItemClick(view, holder, data)
                }
                holder.clickViews?.forEach { view ->
                    view.setOnClickListener(clickListener)
                }
            }
        }
        if (itemLongClickListener != null) {
            //Item中指定子View的长点击事件
            val longClickViews = holder.longClickViews
            if (!longClickViews.isNullOrEmpty()) {
                // With no listener at click time this returns false, so the long press is not
                // consumed.
                val longClickListener = View.OnLongClickListener { view ->
                    itemLongClickListener?.onItemLongClick(view, holder, data) ?: false
                }
                holder.longClickViews?.forEach { view ->
                    view.setOnLongClickListener(longClickListener)
                }
            }
        }
    }

    /*************************************** footerView *******************************************/

    private var footerVisible = false

    /**
     * add footer view
     */
    fun addFooterView(view: View): MultiTypeAdapter {
        // Stored under Int.MAX_VALUE whatever type StaticViewItemType gets, matching
        // getItemViewType; it becomes visible only when data exists.
        itemTypes[Int.MAX_VALUE] = StaticViewItemType(view, 0)
        if (getDataCount() > 0){
            setFooterVisible(true)
        }
        return this
    }

    fun hasFooter(): Boolean {
        return itemTypes[Int.MAX_VALUE] != null
    }

    /**
     * set FooterVisible
     */
    fun setFooterVisible(visible: Boolean) {
        // Nothing happens when the state is unchanged or no footer is registered.
        if (footerVisible != visible && hasFooter()) {
            if (visible) {
                //show footer
                val footerPosition = getDataSize()
                footerVisible = visible
                // With 3 stored items the footer is inserted at 3; with none only the flag
                // changes.
                if (footerPosition > 0) {
                    notifyItemInserted(footerPosition)
                }
            } else {
                //hide footer
                val footerPosition = itemCount
                footerVisible = visible
                if (footerPosition > 0) {
                    notifyItemRemoved(footerPosition - 1)
                }
            }
        }
    }

    /**
     * static view wrap
     */
    class StaticViewItemType(private val view: View, type: Int) : LayoutItemDelegate<Any>(type) {
        override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
            //must remove parent first
            (view.parent as? ViewGroup)?.removeView(view)
            return BaseViewHolder(view)
        }
    }
}
