package listener

/**
 * Hears a phone maker's push token (deviceType: the maker's push channel number).
 */
interface DeviceTokenListener {
    fun onDeviceToken(deviceType: Int, token: String?)
}
