package app.component

import app.share5.ShareListener
import app.share5.ShareServices
import com.velvatra.share.share.common.ShareComponent
import sharechannel.ShareChannel
import sharecore.ShareSingleton
import sharetask.ShareTask

/**
 * Registers share components (classes annotated with [ShareComponent]) as the share registry's
 * channels: the channel's name is the annotation's, its app id the one that the share service
 * configures for that platform, and each share makes a new component for the given listener.
 */
object ComponentRegistry {

    @JvmStatic
    fun register(module: ComponentModule) {
        module.registerComponents(this)
    }

    fun register(component: Class<out ShareTask>) {
        val name = component.getAnnotation(ShareComponent::class.java)?.name ?: return
        val channel = object : ShareChannel {
            override fun getAppId(): String? {
                val service = ShareServices.getShareService() ?: return null
                return if (name.startsWith("qq")) service.qqAppId else service.wechatAppId
            }

            override fun share(shareListener: ShareListener): ShareTask {
                val constructor = component.constructors.first {
                    it.parameterTypes.size == 1 && it.parameterTypes[0].isInstance(shareListener)
                }
                return constructor.newInstance(shareListener) as ShareTask
            }
        }
        val singleton = ShareSingleton.getInstance()
        singleton.channelManager.channels[name] = channel
        singleton.shareRegistry.configMap[name] = component
    }
}
