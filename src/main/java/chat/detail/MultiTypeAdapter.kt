/*
 * Maps each item to a view type and a registered ItemDelegate, creates and binds ChatViewHolders
 * through that delegate, and wires item-level and child-view click listeners at bind time. Types
 * come from addType, which keys both maps by the class's hashCode, or from items that implement
 * ItemViewType. Int.MAX_VALUE marks the footer row and Int.MAX_VALUE - 1 marks the header
 * placeholder. With the header enabled, setData prepends the placeholder and getItems hides it. An
 * observer registered in the constructor hides the footer once the data is empty and re-adds the
 * placeholder when a full change or a removal leaves no rows. getItemCount adds one row while the
 * footer is visible.
 */
package chat.detail

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import app.tracker.AutoTrackerHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import java.util.HashMap

/**
 * 多类型的RecyclerView Adapter
 */
open class MultiTypeAdapter : BaseDataAdapter<Any, ChatViewHolder> {

    companion object {
        /**
         * A single shared instance, so the identity check in areItemsSame matches the placeholder
         * across old and new lists, and bindItem recognises its type Int.MAX_VALUE - 1 and skips
         * binding.
         */
        private val placeholder: ItemViewType = object : ItemViewType {
            override fun getType(): Int {
                return Int.MAX_VALUE - 1
            }
        }

        fun getPlaceholder(): ItemViewType {
            AppMethodBeat.i(17075);
            val itemViewType = placeholder
            AppMethodBeat.o(17075);
            return itemViewType
        }
    }

    /**
     * Whole-row listeners, attached to holder.itemView by bindHolderListeners.
     */
    private var clickListener: ItemClickListener? = null
    private var longClickListener: ItemLongClickListener? = null
    /**
     * Child-view listeners, attached to holder.clickViews and holder.longClickViews by
     * bindClickListeners.
     */
    private var itemClickListener: ChildClickListener? = null
    private var itemLongClickListener: ChildLongClickListener? = null

    /**
     * 是否有头部占位
     */
    private var headerEnabled = false

    /**
     * Changed only by setFooterVisible, which ignores the request unless a delegate is registered
     * under Int.MAX_VALUE.
     */
    private var footerVisible = false

    /**
     * Both maps are created on first access through getClassTypeMap or getTypeItemMap.
     */
    @get:JvmName("lazyClassTypeMap")
    private val classTypeMap: HashMap<Class<*>, Int> by lazy(ClassTypeMapInit)

    @get:JvmName("lazyTypeItemMap")
    private val typeItemMap: HashMap<Int, ItemDelegate<*, *>> by lazy(TypeItemMapInit)

    /**
     * Function objects used as lazy initializers; each invoke returns a new empty map.
     */
    object ClassTypeMapInit : () -> HashMap<Class<*>, Int> {
        override fun invoke(): HashMap<Class<*>, Int> {
            AppMethodBeat.i(17083);
            val classTypeMap = HashMap<Class<*>, Int>()
            AppMethodBeat.o(17083);
            return classTypeMap
        }
    }

    object TypeItemMapInit : () -> HashMap<Int, ItemDelegate<*, *>> {
        override fun invoke(): HashMap<Int, ItemDelegate<*, *>> {
            AppMethodBeat.i(17086);
            val classTypeMap = HashMap<Int, ItemDelegate<*, *>>()
            AppMethodBeat.o(17086);
            return classTypeMap
        }
    }

    /**
     * The observer reacts only to full changes and removals, so insertions, including the
     * placeholder insert made by updateHeader, do not re-enter it.
     */
    constructor() {
        AppMethodBeat.i(17139);
        //注册 实现头部缺省布局与底部的控制
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                AppMethodBeat.i(17067);
                super.onChanged()
                updateFooterVisibility()
                updateHeader()
                AppMethodBeat.o(17067);
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                AppMethodBeat.i(17068);
                super.onItemRangeRemoved(positionStart, itemCount)
                updateFooterVisibility()
                updateHeader()
                AppMethodBeat.o(17068);
            }

            private fun updateFooterVisibility() {
                AppMethodBeat.i(17070);
                // getDataCount excludes the header placeholder, so a list that holds only the
                // placeholder still counts as empty and hides the footer.
                if (getDataCount() == 0) {
                    setFooterVisible(false)
                }
                AppMethodBeat.o(17070);
            }

            private fun updateHeader() {
                AppMethodBeat.i(17069);
                // itemCount is the adapter's count and includes the footer row, so this check
                // depends on updateFooterVisibility having run first and hidden the footer for
                // empty data.
                if (headerEnabled && itemCount == 0) {
                    addItem(0, getPlaceholder())
                }
                AppMethodBeat.o(17069);
            }
        })
        AppMethodBeat.o(17139);
    }

    @JvmOverloads
    constructor(
        layoutId: Int,
        binder: ((VH: ChatViewHolder, Any?, Int) -> Unit)? = null
    ) : this() {
        AppMethodBeat.i(17140);
        // Registers one delegate under the type the binder reports, which lets a single-layout
        // list work without addType.
        val itemBinder = ItemBinder<Any?>(layoutId, binder)
        getTypeItemMap()[itemBinder.getType()] = itemBinder
        AppMethodBeat.o(17140);
    }

    override fun getItems(): List<Any>? {
        AppMethodBeat.i(17111);
        var data = super.getItems()
        //数据有效 并且 不为空  有头部需求 不返回头部
        if (headerEnabled && !data.isNullOrEmpty()) {
            // Drops the first element, which setData fills with the placeholder; for example
            // [placeholder, a, b] returns a sublist view [a, b].
            data = data.subList(1, data.size)
        }
        AppMethodBeat.o(17111);
        return data
    }

    override fun setData(list: List<Any>?, forceNotifyAll: Boolean) {
        AppMethodBeat.i(17110);
        if (list.isNullOrEmpty()) {
            AppMethodBeat.o(17110);
            return
        }
        // The header path builds a fresh ArrayList and passes forceClone as false, so that list is
        // stored without a second copy; the other path goes through super.setData, which copies.
        if (headerEnabled) {
            //用占位头扩展
            val result = ArrayList<Any>(list.size + 1)
            result.add(placeholder)
            result.addAll(list)
            //提交
            setDataInternal(result, forceNotifyAll, false)
        } else {
            super.setData(list, forceNotifyAll)
        }
        AppMethodBeat.o(17110);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        AppMethodBeat.i(17118);
        val v = onCreateItemHolder(parent, viewType)
        AppMethodBeat.o(17118);
        return v
    }

    /**
     * 添加类型与单项的数据对应的类型注册
     */
    open fun <VH : ChatViewHolder, DATA> addType(
        clazz: Class<DATA>,
        typeItemType: ItemDelegate<DATA, VH>
    ): MultiTypeAdapter {
        AppMethodBeat.i(17114);
        // The type is the class's hashCode, so registering the same class again replaces its
        // delegate, and getItemViewType matches only the exact runtime class, not subclasses.
        val type = clazz.hashCode()
        getClassTypeMap()[clazz] = type
        getTypeItemMap()[type] = typeItemType
        AppMethodBeat.o(17114);
        return this
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        AppMethodBeat.i(17121);
        onBindItem(holder, position)
        AppMethodBeat.o(17121);
    }

    override fun onBindViewHolder(
        holder: ChatViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        AppMethodBeat.i(17124);
        onBindItemWithPayloads(holder, position, payloads)
        AppMethodBeat.o(17124);
    }

    /**
     * 绑定视图与监听
     */
    @Suppress("UNCHECKED_CAST")
    fun <VH : ChatViewHolder, DATA> invokeBinder(
        typeItem: ItemDelegate<DATA, VH>,
        holder: ChatViewHolder,
        data: Any,
        position: Int,
        payloads: List<Any>?
    ) {
        AppMethodBeat.i(17125);
        // A non-empty payload list selects the partial bind, and null or empty selects the full
        // bind; the unchecked casts rely on addType pairing each class with a delegate for that
        // class.
        if (!payloads.isNullOrEmpty()) {
            typeItem.bindViewHolderWithPayloads(
                holder as VH,
                data as DATA,
                position,
                payloads
            )
        } else {
            typeItem.bindViewHolder(holder as VH, data as DATA, position)
        }
        AppMethodBeat.o(17125);
    }

    /**
     * 绑定基类的点击
     */
    open fun bindHolderListeners(holder: ChatViewHolder, data: Any) {
        AppMethodBeat.i(17127);
        // Each bind sets new listeners that capture this bind's holder and data, so a click
        // reports the item bound most recently to that holder.
        if (null != clickListener) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                @TrackerDataInstrumented
                override fun onClick(v: View?) {
                    AppMethodBeat.i(17079);
                    clickListener?.onItemClick(holder, data)
                    AutoTrackerHelper.onViewClick(v)
                    AppMethodBeat.o(17079);
                }
            });
        }
        if (null != longClickListener) {
            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    AppMethodBeat.i(17080);
                    // If the listener is null when the long click fires, the event is reported as
                    // not consumed.
                    val handled = longClickListener?.onItemLongClick(holder, data) ?: false
                    AppMethodBeat.o(17080);
                    return handled
                }
            });
        }
        AppMethodBeat.o(17127);
    }

    /**
     * 绑定专门的外部专注的点击项
     */
    open fun bindClickListeners(holder: ChatViewHolder, data: Any) {
        AppMethodBeat.i(17128);
        // One listener instance is shared by every view in clickViews, and the clicked view
        // arrives as v.
        itemClickListener?.run {
            val views = holder.clickViews
            if (!views.isNullOrEmpty()) {
                val listener = object : View.OnClickListener {
                    @TrackerDataInstrumented
                    override fun onClick(v: View?) {
                        AppMethodBeat.i(17078);
                        itemClickListener?.onChildClick(v, holder, data)
                        AutoTrackerHelper.onViewClick(v)
                        AppMethodBeat.o(17078);
                    }
                }
                holder.clickViews?.forEach { view ->
                    view.setOnClickListener(listener)
                }
            }
        }
        itemLongClickListener?.run {
            //需要监听并拥有视图可点击的
            val res = holder.longClickViews
            if (!res.isNullOrEmpty()) {
                val listener = object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        AppMethodBeat.i(17077);
                        val handled = itemLongClickListener?.onChildLongClick(v, holder, data) ?: false
                        AppMethodBeat.o(17077);
                        return handled
                    }
                }
                holder.longClickViews?.forEach { view ->
                    view.setOnLongClickListener(listener)
                }
            }
        }
        AppMethodBeat.o(17128);
    }

    /**
     * 是否注册了底部类型
     */
    fun hasFooterType(): Boolean {
        AppMethodBeat.i(17137);
        // The footer counts as registered only when a delegate is stored under Int.MAX_VALUE, the
        // type getItemViewType returns for the row after the data.
        val registered = getTypeItemMap()[Int.MAX_VALUE] != null
        AppMethodBeat.o(17137);
        return registered
    }

    /**
     * 从类型-数据项注册map中拿到对应的
     */
    fun getTypeItem(type: Int): ItemDelegate<*, *>? {
        AppMethodBeat.i(17119);
        val itemDelegate = getTypeItemMap()[type]
        AppMethodBeat.o(17119);
        return itemDelegate
    }

    fun getClassTypeMap(): HashMap<Class<*>, Int> {
        AppMethodBeat.i(17109);
        val value = classTypeMap
        AppMethodBeat.o(17109);
        return value
    }

    fun getTypeItemMap(): HashMap<Int, ItemDelegate<*, *>> {
        AppMethodBeat.i(17108);
        val value = typeItemMap
        AppMethodBeat.o(17108);
        return value
    }

    fun getItemClickListener(): ChildClickListener? {
        return itemClickListener
    }

    fun getItemLongClickListener(): ChildLongClickListener? {
        return itemLongClickListener
    }

    fun getClickListener(): ItemClickListener? {
        return clickListener
    }

    fun getLongClickListener(): ItemLongClickListener? {
        return longClickListener
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(17115);
        // For example 4 items with a visible footer give 5 rows, and position 4 gets type
        // Int.MAX_VALUE.
        val i = super.getItemCount() + (if (footerVisible) 1 else 0)
        AppMethodBeat.o(17115);
        return i
    }

    fun isHeaderEnabled(): Boolean {
        return headerEnabled
    }

    open fun onBindItem(holder: ChatViewHolder, position: Int) {
        AppMethodBeat.i(17120);
        bindItem(holder, position, null)
        AppMethodBeat.o(17120);
    }

    /**
     * 返回对应同本质的Item的viewType，如果需要的话
     */
    override fun getItemViewType(position: Int): Int {
        AppMethodBeat.i(17116);
        // getDataSize includes the placeholder, so any position at or past the stored list is the
        // footer row.
        if (position >= getDataSize()) {
            AppMethodBeat.o(17116);
            return Int.MAX_VALUE;// 标志的尾巴
        }
        val data = getItem(position)
        val result = when {
            // A null item or an unregistered class falls back to the RecyclerView default type,
            // which then needs a delegate under that type in onCreateItemHolder.
            data == null -> super.getItemViewType(position)
            // ItemViewType items supply their own type before the class map is consulted, which is
            // how the placeholder resolves to Int.MAX_VALUE - 1.
            data is ItemViewType -> data.getType()
            else -> {
                getClassTypeMap()[data::class.java] ?: super.getItemViewType(position)
            }
        }
        AppMethodBeat.o(17116);
        return result
    }

    open fun onBindItemWithPayloads(holder: ChatViewHolder, position: Int, payloads: List<Any>) {
        AppMethodBeat.i(17123);
        bindItem(holder, position, payloads)
        AppMethodBeat.o(17123);
    }

    open fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        AppMethodBeat.i(17117);
        val itemDelegate = getTypeItemMap()[viewType]
        // For an unregistered type, debug builds throw with the type and the visible list, and
        // other builds return an empty Space holder.
        if (itemDelegate == null) {
            val error =
                "TYPE_NOT_FOUND, type= " + viewType + ", dataList: " + getItems()
            if (EnvironmentService.getInstance().isDebug()) {
                val e = NullPointerException(error)
                AppMethodBeat.o(17117);
                throw e
            } else {
                val v = ChatViewHolder(Space(parent.context))
                AppMethodBeat.o(17117);
                return v
            }
        } else {
            val holder = itemDelegate.createViewHolder(parent)
            holder.reset()
            AppMethodBeat.o(17117);
            return holder
        }
    }

    /**
     * 统一传入位置，传递出去
     */
    open fun bindItem(holder: ChatViewHolder, position: Int, payloads: List<Any>?) {
        AppMethodBeat.i(17122);
        if (holder.itemViewType == Int.MAX_VALUE - 1) {// 占位头不绑定
            AppMethodBeat.o(17122);
            return
        }
        // The footer position lies past the stored list, so getItem returns null and binding stops
        // here.
        val data = getItem(position)
        if (data == null) {
            AppMethodBeat.o(17122);
            return
        }
        // The delegate is looked up by the holder's view type, not derived again from the data.
        val typeItem = getTypeItem(holder.itemViewType)
        if (typeItem != null) {
            invokeBinder(typeItem, holder, data, position, payloads)
            //绑定基类的点击
            bindHolderListeners(holder, data)
            //绑定外部专注的点击项
            bindClickListeners(holder, data)
        }
        AppMethodBeat.o(17122);
    }

    fun setClickListener(clickListener: ItemClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Does nothing unless the value changes and a footer type is registered. When showing the
     * footer with 3 items, it inserts at index 3; with no data the flag changes without a
     * notification. When hiding, the count is read before the flag is cleared so it still includes
     * the footer: 4 rows give notifyItemRemoved(3). That removal fires the observer, whose
     * setFooterVisible(false) call then does nothing because the flag already matches.
     */
    fun setFooterVisible(value: Boolean) {
        AppMethodBeat.i(17138);
        if (footerVisible != value && hasFooterType()) {
            if (value) {
                // post, insert最后, size也要加1
                val size = getDataSize()
                footerVisible = value
                if (size > 0) {
                    notifyItemInserted(size)
                }
            } else {
                // 移除最后一项
                val count = itemCount
                footerVisible = value
                if (count > 0) {
                    notifyItemRemoved(count - 1)
                }
            }
        }
        AppMethodBeat.o(17138);
    }

}
