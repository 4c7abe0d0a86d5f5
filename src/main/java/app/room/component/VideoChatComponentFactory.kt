/*
 * Gives ComponentRegistry a factory for the video chat component, loaded through ComponentLoader
 * and bound to a RoomDriver.
 */
package app.room.component

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.component.videochat.VideoChatComponent
import component.Component
import userdata.ComponentLoader
import userdata.ComponentRegistry
import userdata.RoomDriver

class VideoChatComponentFactory : ComponentRegistry.ComponentFactory {
    public override fun createComponent(roomDriver: RoomDriver): Component? {
        AppMethodBeat.i(9820)
        val videoChatComponent = ComponentLoader.load(VideoChatComponent::class.java)
        // The component is attached first and created second. If ComponentLoader returns null,
        // both steps are skipped and null is returned.
        videoChatComponent?.attach(roomDriver)
        videoChatComponent?.onCreate(roomDriver)
        AppMethodBeat.o(9820)
        return videoChatComponent
    }
}
