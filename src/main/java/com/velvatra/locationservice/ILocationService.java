/*
 * Declares an ARouter provider for location: callers read the current Location, request a fresh
 * one through a callback, or register and remove callbacks.
 */
package com.velvatra.locationservice;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.location.LocationCallback;

public interface ILocationService extends IProvider {
    void addLocationCallback(LocationCallback locationCallback);

    void removeLocationCallback(LocationCallback locationCallback);

    Location getLocation();

    void requestLocation(LocationCallback locationCallback);
}
