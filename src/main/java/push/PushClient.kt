package push

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.pushservice.interfaces.IPushService

/**
 * The app's way to the push service, a routed provider ("/onePush/service").
 */
class PushClient private constructor() {

    /**
     * Makes [listener] the one that opens the pages of tapped pushes.
     */
    fun register(listener: PushListener) {
        (getProvider(PUSH_SERVICE) as? IPushService)?.setPushListener(listener)
    }

    companion object {
        private const val PUSH_SERVICE = "/onePush/service"

        private val instance = PushClient()

        @JvmStatic
        fun getInstance(): PushClient = instance

        /**
         * The provider routed at [path]; ARouter creates and initialises it on first use.
         */
        @JvmStatic
        fun getProvider(path: String): IProvider = ARouter.getInstance().build(path).navigation() as IProvider
    }
}
