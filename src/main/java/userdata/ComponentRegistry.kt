package userdata

import component.Component

/**
 * Room components are made by a factory each, from the room's driver.
 */
class ComponentRegistry {

    interface ComponentFactory {
        fun createComponent(roomDriver: RoomDriver): Component?
    }
}
