/*
 * Holds the plugin, bridge, H5 event and JSON parameters of one game device-info request in final
 * fields, and implements LocationCallback so that the same object can be passed wherever a
 * LocationCallback is expected.
 */
package app.alrilix;

import com.alibaba.fastjson.JSONObject;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.pt.h5.pluginext.DeviceInfoForGamePlugin;

import app.h5bridge.H5BridgeBase;
import app.location.LocationCallback;

public final class GameDeviceInfoRequest implements LocationCallback {

    public final DeviceInfoForGamePlugin plugin;
    public final H5BridgeBase context;
    public final H5Event event;
    public final JSONObject params;

    public GameDeviceInfoRequest(DeviceInfoForGamePlugin plugin, H5BridgeBase context, H5Event event, JSONObject params) {
        this.plugin = plugin;
        this.context = context;
        this.event = event;
        this.params = params;
    }

}
