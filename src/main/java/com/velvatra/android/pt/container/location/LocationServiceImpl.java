/*
 * Placeholder location service. init and requestLocation do nothing, and getLocation returns a
 * fresh, unfilled Location on each call. Callback registration is handed to LocationCallbacks,
 * keyed by this instance.
 */
package com.velvatra.android.pt.container.location;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.locationservice.ILocationService;
import com.velvatra.locationservice.Location;

import app.location.LocationCallback;
import app.location.LocationCallbacks;

/**
 * des:假的
 */
@Route(path = "/container/locationservideimpl")
public class LocationServiceImpl implements ILocationService {
    @Override
    public void init(Context context) {

    }

    @Override
    public Location getLocation() {
        AppMethodBeat.i(22914);
        Location location = new Location();
        AppMethodBeat.o(22914);
        return location;
    }

    @Override
    public void addLocationCallback(LocationCallback callback) {
        LocationCallbacks.add(this, callback);
    }

    @Override
    public void removeLocationCallback(LocationCallback callback) {
        LocationCallbacks.remove(this, callback);
    }

    /**
     * The callback passed here is never invoked.
     */
    @Override
    public void requestLocation(LocationCallback callback) {

    }
}
