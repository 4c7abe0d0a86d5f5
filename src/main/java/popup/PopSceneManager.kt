package popup

import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.basecontainer.pop.DialogService
import com.velvatra.android.pt.basecontainer.pop.PopScene
import com.velvatra.android.pt.basecontainer.pop.PopState

/**
 * Asks the dialog service ("/container/dialogimpl") to show a scene's pop-ups.
 */
class PopSceneManager private constructor() {

    fun show(scene: PopScene, state: PopState) {
        ARouter.getInstance().navigation(DialogService::class.java)?.showPop(scene, state)
    }

    companion object {
        private val instance = PopSceneManager()

        @JvmStatic
        fun getInstance(): PopSceneManager = instance
    }
}
