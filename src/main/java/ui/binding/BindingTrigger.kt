package ui.binding

import androidx.annotation.IdRes

/**
 * 自动绑定触发器
 */
interface BindingTrigger {
    /**
     * 获取进行触发的视图控件 ID
     *
     * @return 视图控件 ID
     */
    @get:IdRes
    val bindingTriggerViewId: Int

    /**
     * 判断当前是否允许自动绑定的触发
     *
     * @return 如果为`true`，则允许进行自动绑定的触发
     */
    fun isBindingEnabled(): Boolean

    /**
     * 绑定是否已经准备就绪
     */
    fun isBindingReady(): Boolean
}
