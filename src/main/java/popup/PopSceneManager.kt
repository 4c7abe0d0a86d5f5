package popup

import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.basecontainer.pop.DialogService
import com.velvatra.android.pt.basecontainer.pop.PopScene
import com.velvatra.android.pt.basecontainer.pop.PopState
import lifecycle.AppLifecycleManager

/**
 * Shows a scene's pop-ups: the page in front that owns the scene checks first whether this install
 * has expired, then the dialog service ("/container/dialogimpl") shows the scene's pop-ups.
 */
class PopSceneManager private constructor() {

    fun show(scene: PopScene, state: PopState) {
        val page = AppLifecycleManager.getInstance().topActivity as? PopPageCallback
        if (page != null && page.getPopScene() == scene) {
            page.checkDomainOutDate()
        }
        ARouter.getInstance().navigation(DialogService::class.java)?.showPop(scene, state)
    }

    companion object {
        private val instance = PopSceneManager()

        @JvmStatic
        fun getInstance(): PopSceneManager = instance
    }
}
