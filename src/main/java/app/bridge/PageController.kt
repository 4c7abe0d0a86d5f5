package app.bridge

import app.h5bridge.H5BridgeBase

/**
 * H5 bridge 页面能力接口。
 */
interface PageController {

    /**
     * 初始化页面控制器。
     */
    fun init()

    /**
     * 返回页面控制器当前可用的业务数量。
     */
    fun getCount(context: H5BridgeBase): Int

    /**
     * 根据位置执行页面能力并回调结果。
     */
    fun runWithCallback(context: H5BridgeBase, position: Int, callback: (String, String) -> Unit)

    /**
     * 在页面控制器销毁时释放资源。
     */
    fun onDestroy()
}
