package app.bridge

/** Network facts for H5 pages: the current network type, and location-backed network updates. */
interface NetworkBridgeApi {
    fun getNetworkType(): String

    fun observeNetwork(callback: Function8<Boolean, String, String, String, String, String, String, String, Unit>)
}
