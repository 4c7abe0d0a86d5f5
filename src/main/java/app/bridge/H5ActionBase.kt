package app.bridge

import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event

/**
 * H5 原生动作基类。
 */
abstract class H5ActionBase {

    /**
     * 在动作对应的页面或场景展示时执行逻辑。
     */
    abstract fun onShow()

    /**
     * 在动作对应的页面或场景隐藏时执行逻辑。
     */
    abstract fun onHide()

    /**
     * 处理 bridge 同步调用，并通过回调返回执行结果。
     */
    abstract fun handleCall(context: H5BridgeBase, params: JSONObject?, response: (Boolean, String) -> Unit)

    /**
     * 处理 bridge 事件分发。
     */
    abstract fun handleEvent(event: H5Event)

    /**
     * 处理 bridge 异步调用，并通过回调返回执行结果。
     */
    abstract fun handleAsync(context: H5BridgeBase, params: JSONObject?, response: (Boolean, String) -> Unit)
}
