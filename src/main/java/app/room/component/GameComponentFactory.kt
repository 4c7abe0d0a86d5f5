/*
 * Creates the room's game component on request from ComponentRegistry and binds it to the given
 * RoomDriver.
 */
package app.room.component

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.component.game.GameComponent
import component.Component
import userdata.ComponentLoader
import userdata.ComponentRegistry
import userdata.RoomDriver

class GameComponentFactory : ComponentRegistry.ComponentFactory {
    public override fun createComponent(roomDriver: RoomDriver): Component? {
        AppMethodBeat.i(9785)
        val gameComponent = ComponentLoader.load(GameComponent::class.java)
        // attach runs before onCreate. When loading yields null, neither runs and the factory
        // returns null.
        gameComponent?.attach(roomDriver)
        gameComponent?.onCreate(roomDriver)
        AppMethodBeat.o(9785)
        return gameComponent
    }
}
