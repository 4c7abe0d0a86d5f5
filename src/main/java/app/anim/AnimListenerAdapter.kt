/*
 * Gives empty bodies for the IAnimListener callbacks, so a subclass overrides only the ones it
 * needs. onVideoConfigReady returns the interface's default result.
 */
package app.anim

import com.bx.calmelor.trace.core.AppMethodBeat
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener

open class AnimListenerAdapter : IAnimListener {
    override fun onVideoStart() {
    }

    override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {

    }

    override fun onVideoComplete() {
    }

    override
    fun onVideoDestroy() {
    }

    override fun onFailed(errorType: Int, errorMsg: String?) {

    }

    override fun onVideoConfigReady(config: AnimConfig): Boolean {
        AppMethodBeat.i(22797);
        // The result comes from the interface default, and the AppMethodBeat i/o pair with one id
        // brackets the call.
        var onVideoConfigReady = super.onVideoConfigReady(config);
        AppMethodBeat.o(22797)
        return onVideoConfigReady
    }
}
