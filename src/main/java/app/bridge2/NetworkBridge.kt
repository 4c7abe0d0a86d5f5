/*
 * Gives web pages the network type name and network observation. getNetworkType reads the name
 * using the environment's application context. observeNetwork wraps the eight-argument callback in
 * an adapter and passes it to NetworkManager's location request.
 */
package app.bridge2

import app.bridge.NetworkBridgeApi
import app.location.LocationCallback
import app.location.NetworkManager
import app.util4.NetworkUtils2 as NetworkUtils
import com.velvatra.environment.EnvironmentService

class NetworkBridge : NetworkBridgeApi {
    override fun getNetworkType(): String {
        return NetworkUtils.getNetworkTypeName(EnvironmentService.getInstance().context)
    }

    override fun observeNetwork(
        callback: Function8<Boolean, String, String, String, String, String, String, String, Unit>
    ) {
        NetworkManager.getInstance().requestLocation(NetworkCallbackAdapter(callback))
    }

    /**
     * Holds the page's eight-argument callback for the location request it is passed to.
     */
    class NetworkCallbackAdapter(
        private val callback: Function8<Boolean, String, String, String, String, String, String, String, Unit>
    ) : LocationCallback
}
