/*
 * Bridges a room connection to a group messaging client. connect first sets up the base
 * connection, then creates the client, routes each incoming group message into deliver as a custom
 * MCMessage, and registers the client. Outgoing text goes as bytes to the MERCURY group, and
 * disconnect unregisters the client and drops its handler.
 */
package com.velvatra.sona.component.connection.mercury

import component.ActionCallback
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.sona.component.ComponentMessage
import com.velvatra.sona.data.ConnectSupplierEnum
import im.group.GroupInterface
import app.mercury.MCMessage
import userdata.RoomDriver
import java.io.IOException

class TeamMercuryConnection(roomDriver: RoomDriver) : MercuryConnection(roomDriver) {

    @JvmField
    var client: GroupInterface? = null

    init {
        AppMethodBeat.i(4465);
        AppMethodBeat.o(4465);
    }

    override fun connect() {
        AppMethodBeat.i(4458);
        super.connect()
        client = GroupInterface()
        client?.setOnMessage { groupId, message ->
            deliver(MCMessage(groupId, MCMessageType.custom, message, false))
        }
        GroupInterface.init(client!!)
        // CONNECT_INIT_SUCCESS is dispatched here only if room auth is already connected.
        if (isRoomAuthConnected) {
            dispatchMessage(ComponentMessage.CONNECT_INIT_SUCCESS, null)
        }
        AppMethodBeat.o(4458);
    }

    @Throws(IOException::class)
    override fun send(message: String, isAck: Boolean, callback: ActionCallback?) {
        AppMethodBeat.i(4463);
        sendMessage(message, callback)
        AppMethodBeat.o(4463);
    }

    @Throws(IOException::class)
    fun sendMessage(message: String, completion: ActionCallback?) {
        AppMethodBeat.i(4461);
        // A missing group id falls back to an empty string, and nothing is sent when client is
        // null.
        client?.sendMessage(getGroupId(ConnectSupplierEnum.MERCURY.value) ?: "", message.toByteArray())
        // Success is reported even when client is null.
        completion?.onSuccess()
        AppMethodBeat.o(4461);
    }

    override fun disconnect() {
        AppMethodBeat.i(4460);
        super.disconnect()
        client?.run {
            GroupInterface.uninit(this)
            setOnMessage(null)
        }
        AppMethodBeat.o(4460);
    }
}
