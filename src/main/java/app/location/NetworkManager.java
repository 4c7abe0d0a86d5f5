/*
 * A singleton that forwards each location call to the ILocationService that ARouter returns. When
 * that is null, getLastLocation returns null and the other methods do nothing.
 */
package app.location;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.locationservice.ILocationService;
import com.velvatra.locationservice.Location;

/**
 * Location access for H5 plugins, through the app's ILocationService (an ARouter service). Without
 * that service there is no location and requests are dropped.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * The service is looked up again on every call rather than kept in a field, so each method
     * uses whatever ARouter returns at that moment.
     */
    private ILocationService service() {
        return ARouter.getInstance().navigation(ILocationService.class);
    }

    public Location getLastLocation() {
        ILocationService service = service();
        return service == null ? null : service.getLocation();
    }

    public void requestLocation(LocationCallback callback) {
        ILocationService service = service();
        if (service != null) service.requestLocation(callback);
    }

    public void addLocationCallback(LocationCallback callback) {
        ILocationService service = service();
        if (service != null) service.addLocationCallback(callback);
    }

    public void removeLocationCallback(LocationCallback callback) {
        ILocationService service = service();
        if (service != null) service.removeLocationCallback(callback);
    }
}
