package sharecore

import sharechannel.ShareChannel

/**
 * The share SDK's registry of configured social channels: the share components that
 * app.component.ComponentRegistry registers (WeChat and QQ; no Weibo component is in the build).
 */
class ShareSingleton private constructor() {
    val shareRegistry = ShareRegistry()
    val channelManager = ChannelManager()

    class ShareRegistry {
        val configMap: MutableMap<String?, Any> = HashMap()
    }

    class ChannelManager {
        val channels: MutableMap<String, ShareChannel> = HashMap()

        fun getChannel(name: String): ShareChannel? = channels[name]
    }

    companion object {
        private val instance = ShareSingleton()

        @JvmStatic
        fun getInstance(): ShareSingleton = instance
    }
}
