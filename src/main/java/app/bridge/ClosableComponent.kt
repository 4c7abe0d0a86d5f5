package app.bridge

/**
 * 带关闭能力的组件接口。
 */
interface ClosableComponent {
    /** Called when the H5 page that uses the component is created. */
    fun onCreate()


    /**
     * 在组件被主动关闭时执行收尾逻辑。
     */
    fun close()

    /**
     * 在宿主销毁时完成组件的最终清理。
     */
    fun onDestroy()
}
