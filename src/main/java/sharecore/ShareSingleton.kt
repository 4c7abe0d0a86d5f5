package sharecore

/**
 * The share SDK's registry of configured social channels (WeChat, QQ, Weibo app keys). No social
 * share SDK is set up in this build, so no channel is registered and only the app's own channels
 * are offered.
 */
class ShareSingleton private constructor() {
    val shareRegistry = ShareRegistry()

    class ShareRegistry {
        val configMap: MutableMap<String?, Any> = HashMap()
    }

    companion object {
        private val instance = ShareSingleton()

        @JvmStatic
        fun getInstance(): ShareSingleton = instance
    }
}
