/*
 * Builds the room's audio component for a RoomDriver through the ComponentRegistry factory hook.
 */
package app.room.component

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.component.audio.AudioComponent
import component.Component
import userdata.ComponentLoader
import userdata.ComponentRegistry
import userdata.RoomDriver

class AudioComponentFactory : ComponentRegistry.ComponentFactory {
    public override fun createComponent(roomDriver: RoomDriver): Component? {
        AppMethodBeat.i(9667)
        val audioComponent = ComponentLoader.load(AudioComponent::class.java)
        // attach comes before onCreate. If ComponentLoader.load returns null, both calls are
        // skipped and null is returned.
        audioComponent?.attach(roomDriver)
        audioComponent?.onCreate(roomDriver)
        AppMethodBeat.o(9667)
        return audioComponent
    }
}
