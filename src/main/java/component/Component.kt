package component

import userdata.RoomDriver

/**
 * Base of the room's components (audio, video chat, game, connection). A component is attached
 * to its room's driver, then created.
 */
abstract class Component {

    private var roomDriver: RoomDriver? = null

    open fun attach(roomDriver: RoomDriver) {
        this.roomDriver = roomDriver
    }

    open fun onCreate(roomDriver: RoomDriver) {
    }
}
