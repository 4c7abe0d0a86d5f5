/*
 * Base for room plugins, which route messages in onMessage and report their type; release calls
 * the inherited clear(), so overrides should call super.
 */
package app.room.plugin

import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.plugin.entity.PluginEnum
import presenter.base.DisposablePresenter

abstract class PluginBase : DisposablePresenter() {

    abstract fun onMessage(msgType: ComponentMessage?, message: Any?)

    abstract fun getPluginType() : PluginEnum?

    open fun release() {
        clear()
    }

}
