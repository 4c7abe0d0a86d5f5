/*
 * Keeps one list of callbacks for each service in a single static map. Both methods synchronize on
 * the class, so calls from different threads don't interleave.
 */
package app.location;

import com.velvatra.locationservice.ILocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The location callbacks added to each location service, kept with that service.
 */
public final class LocationCallbacks {

    public static final Map<ILocationService, List<LocationCallback>> callbacks = new HashMap<>();

    public static synchronized void add(ILocationService service, LocationCallback callback) {
        List<LocationCallback> list = callbacks.get(service);
        // The list is created on the first add for a service. Adding the same callback twice
        // stores it twice.
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(service, list);
        }
        list.add(callback);
    }

    public static synchronized void remove(ILocationService service, LocationCallback callback) {
        List<LocationCallback> list = callbacks.get(service);
        if (list != null) {
            // Removes only the first equal entry, and a list left empty stays in the map.
            list.remove(callback);
        }
    }
}
