/*
 * Class taking a room driver, presenter and sender without storing them.
 */
package app.room

import presenter.base.DisposablePresenter
import userdata.RoomDriver

class RoomController(
    roomDriver: RoomDriver,
    apiRegister: DisposablePresenter,
    sender: MessageSender
)
