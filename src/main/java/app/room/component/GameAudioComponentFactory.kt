/*
 * Supplies ComponentRegistry with a factory that loads, attaches and creates the game audio
 * component for a room.
 */
package app.room.component

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.component.audio.GameAudioComponent
import component.Component
import userdata.ComponentLoader
import userdata.ComponentRegistry
import userdata.RoomDriver

class GameAudioComponentFactory : ComponentRegistry.ComponentFactory {
    public override fun createComponent(roomDriver: RoomDriver): Component? {
        AppMethodBeat.i(9715)
        val gameAudioComponent = ComponentLoader.load(GameAudioComponent::class.java)
        // The driver is attached before onCreate runs. A null from ComponentLoader skips both
        // steps and is returned as it is.
        gameAudioComponent?.attach(roomDriver)
        gameAudioComponent?.onCreate(roomDriver)
        AppMethodBeat.o(9715)
        return gameAudioComponent
    }
}
