/*
 * Defines one row style: it creates a VH holder and binds T data to it, and the type it inherits
 * from TypedItem tells styles apart. onBindWithPayloads does nothing unless overridden.
 */
package app.ui.adapter2

import android.view.ViewGroup
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 * 绑定样式，实现该接口可以自定义Item类型，然后绑定不同的样式。
 */
interface ItemDelegate<T, VH : BaseViewHolder> : TypedItem {

    /**
     * 创建ViewHolder
     */
    fun onCreateViewHolder(parent: ViewGroup): VH

    /**
     * 带payloads的局部绑定，默认不处理
     */
    fun onBindWithPayloads(holder: VH, data: T, position: Int, payloads: List<Any?>) {
        AppMethodBeat.i(23249);
        AppMethodBeat.o(23249);
    }

    /**
     * 绑定View上的内容
     */
    fun onBind(holder: VH, data: T, position: Int)
}
