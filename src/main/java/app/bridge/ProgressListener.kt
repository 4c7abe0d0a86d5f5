package app.bridge

/**
 * H5 bridge 进度监听接口。
 */
interface ProgressListener {

    /**
     * 当前进度更新后的回调。
     */
    fun onProgress(op: String?, progress: Int)
}
