/*
 * Holds the user-facing error messages that ResultSubscriber shows as toasts, one for each network
 * or parsing failure kind.
 */
package com.elralix.net.lift

class Constants {
    companion object {
        const val UNKNOWN_HOST_ERROR = "DNS解析有问题，请检查网络"
        const val TIMEOUT_ERROR = "网络连接超时，请检查网络"
        const val SERVER_CONNECT_FAILED_ERROR = "服务器连接失败"
        const val NO_NETWORK_ERROR = "网络已断开，请检查网络连接"
        const val JSON_PARSER_ERROR = "json解析异常，请检查数据模型是否有问题"
    }
}
