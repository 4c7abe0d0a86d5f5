/*
 * Chooses the video component from the AudienceRole held in the RoomDriver's data store. An
 * audience member gets VideoPlayerComponent and any other role gets VideoComponent, then the
 * chosen component is attached and created.
 */
package app.room.component

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.component.video.VideoComponent
import com.velvatra.sona.component.video.VideoPlayerComponent
import component.Component
import userdata.ComponentLoader
import userdata.ComponentRegistry
import userdata.RoomDriver
import bean.AudienceRole

class VideoComponentFactory : ComponentRegistry.ComponentFactory {
    public override fun createComponent(roomDriver: RoomDriver): Component? {
        AppMethodBeat.i(9834)
        var videoComponent: Component? = null
        val audienceRole: AudienceRole? = roomDriver.dataStore().acquire(AudienceRole::class.java)
        // If the data store has no AudienceRole, nothing is loaded and the factory returns null.
        if (audienceRole != null) {
            var createdComponent = if (audienceRole.isAudience()) {
                ComponentLoader.load(VideoPlayerComponent::class.java)
            } else {
                ComponentLoader.load(VideoComponent::class.java)
            }
            videoComponent = createdComponent
            // Whichever component was chosen is attached before onCreate. A null from the loader
            // skips both steps.
            videoComponent?.attach(roomDriver)
            videoComponent?.onCreate(roomDriver)
        }
        AppMethodBeat.o(9834)
        return videoComponent
    }
}
