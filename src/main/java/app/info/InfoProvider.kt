package app.info

import app.chat.im.ChatCommonDispatcher
import chat.panel.PanelController

/**
 * 用户信息和账户信息的提供器
 */
interface InfoProvider {
    /**
     * 获取用户信息分发器
     * @return ChatCommonDispatcher 用户信息分发器实例，可能为null
     */
    fun getUserInfo(): ChatCommonDispatcher?

    /**
     * 获取账户信息控制器
     * @return PanelController 账户信息控制器实例，可能为null
     */
    fun getAccountInfo(): PanelController?
}
