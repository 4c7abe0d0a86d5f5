package sharecore

import sharechannel.ShareChannel

/**
 * The share SDK's registry of configured social channels (WeChat, QQ, Weibo app keys). No social
 * share SDK is set up in this build, so no channel is registered and only the app's own channels
 * are offered.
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
