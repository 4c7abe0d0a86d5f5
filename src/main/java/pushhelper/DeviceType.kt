package pushhelper

/**
 * The phone maker's push channel number at the head of a "deviceType_deviceToken" token.
 */
object DeviceType {
    /** The number the text holds; 0 (no channel) when it holds none. */
    @JvmStatic
    fun parseInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0
}
