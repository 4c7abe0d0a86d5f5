/*
 * Creates plain BaseViewHolder rows by inflating one fixed layout id, and leaves binding to an
 * optional binder lambda. When binder is null, onBind does nothing. type is always 0, so every
 * instance reports the same style type.
 */
package app.ui.adapter2

import android.view.ViewGroup
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 关联某一个layoutId，创建对应样式的Item
 */
open class LayoutItemDelegate<T> : ItemDelegate<T, BaseViewHolder> {

    /**
     * onBind时调用的回调
     */
    var binder: ((holder: BaseViewHolder, data: T, position: Int) -> Unit)? = null

    /**
     * 布局
     */
    private val layoutId: Int

    constructor(layoutId: Int) {
        this.layoutId = layoutId
    }

    /**
     * The primary constructor stores layoutId first, then binder is set. Assigning binder later
     * replaces it for all following binds.
     */
    constructor(layoutId: Int, binder: ((holder: BaseViewHolder, data: T, position: Int) -> Unit)?) : this(layoutId) {
        this.binder = binder;
    }

    override val type: Int
        get() = 0

    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder {
        AppMethodBeat.i(23245);
        var holder = BaseViewHolder(inflate2(parent, layoutId))
        AppMethodBeat.o(23245);
        return holder
    }

    override fun onBind(holder: BaseViewHolder, data: T, position: Int) {
        AppMethodBeat.i(23244);
        binder?.invoke(holder, data, position)
        AppMethodBeat.o(23244);
    }
}
