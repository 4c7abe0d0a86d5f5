package app.bridge

import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 * H5 bridge 基础协议接口。
 */
interface JsBridge {

    /**
     * 初始化 bridge 运行环境。
     */
    fun init()

    /**
     * 注册指定名称的 bridge handler。
     */
    fun registerHandler(name: String, handler: (JSONObject) -> Unit)

    /**
     * 返回当前 bridge 可供 H5 读取的数据。
     */
    fun getData(): JSONArray

    /**
     * 发送指定名称的 bridge 请求。
     */
    fun sendRequest(context: H5BridgeBase, name: String, request: (JSONObject) -> Unit)

    /**
     * 在 bridge 宿主销毁时释放资源。
     */
    fun onDestroy()
}
