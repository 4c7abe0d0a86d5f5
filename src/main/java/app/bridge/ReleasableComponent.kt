package app.bridge

/**
 * 带资源释放能力的组件接口。
 */
interface ReleasableComponent {
    /** Called when the H5 page that uses the component is created. */
    fun onCreate()


    /**
     * 在组件不再使用时释放其持有的资源。
     */
    fun release()

    /**
     * 在宿主销毁时完成组件的最终清理。
     */
    fun onDestroy()
}
