package app.bridge

/**
 * 带关闭能力的组件接口。
 */
interface ClosableComponent {

    /**
     * 在组件被主动关闭时执行收尾逻辑。
     */
    fun close()

    /**
     * 在宿主销毁时完成组件的最终清理。
     */
    fun onDestroy()
}
