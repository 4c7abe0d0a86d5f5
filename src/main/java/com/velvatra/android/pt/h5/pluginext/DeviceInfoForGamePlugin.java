/*
 * Answers the H5 "getDeviceInfoForGame" call with a JSON object holding the phone model, OS name
 * and release, app version, a device id when a bridge config exists, and longitude/latitude when a
 * location is known. If the last cached location is missing or empty, it checks or requests
 * location permission and registers a GameDeviceInfoRequest with NetworkManager to obtain one. If
 * permission is denied, it answers without coordinates. The locationListener field holds that
 * registered callback, so a newer request replaces it and "page_destory" unregisters it.
 */
package com.velvatra.android.pt.h5.pluginext;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.locationservice.Location;

import app.util6.SdkInfo;
import app.h5bridge.H5BridgeBase;
import app.bridge.BridgeConfig;
import app.webview.H5Container;
import kotlin.Unit;
import app.location.LocationCallback;
import app.location.NetworkManager;
import log.Logger2;
import app.webview2.TagCollector;
import permission2.PermissionRequester;
import h5.factory.AlriLix;
import app.alrilix.GameDeviceInfoRequest;
import app.util2.PermissionUtils;

public class DeviceInfoForGamePlugin extends AlriLix {
  /**
   * Holds at most one callback registered with NetworkManager; it is replaced in startOnceLocating
   * and cleared on "page_destory".
   */
  private LocationCallback locationListener;

  // Result of the location permission request: locate once if granted, else answer without a location.
  private Unit onLocationPermissionResult(H5BridgeBase bridgeContext, H5Event event, JSONObject deviceInfo, Boolean granted) {
    // A denied request still answers the H5 call, just without longitude and latitude; null is
    // returned where a Kotlin Unit is expected.
    AppMethodBeat.i(1698); if (granted) { this.startOnceLocating(bridgeContext, event, deviceInfo);} else {bridgeContext.respondSuccess(event, deviceInfo); } AppMethodBeat.o(1698); return null;
  }

  private JSONObject jsonObjectWithLocation(JSONObject deviceInfo, Location location) {
    // Mutates and returns the passed object; coordinates are stored as strings, so a longitude of
    // 120.5 becomes "120.5", and a failed location leaves the object unchanged.
    AppMethodBeat.i(1695); if (!this.locationFail(location)) { deviceInfo.put("longitude", String.valueOf(location.getLongitude())); deviceInfo.put("latitude", String.valueOf(location.getLatitude())); } AppMethodBeat.o(1695); return deviceInfo;
  }

  private boolean locationFail(Location location) {
    // The null test comes first so isEmpty is never called on a null location.
    AppMethodBeat.i(1696); boolean failed = (((location == null)) || (location.isEmpty())); AppMethodBeat.o(1696); return failed;
  }

  private void startOnceLocating(H5BridgeBase bridgeContext, H5Event event, JSONObject deviceInfo) {
    // Unregistering the earlier callback before adding the new one keeps only one attached, so two
    // quick requests do not both stay registered.
    AppMethodBeat.i(1694); if (this.locationListener != null) { NetworkManager.getInstance().removeLocationCallback(this.locationListener);} this.locationListener = new GameDeviceInfoRequest(this, bridgeContext, event, deviceInfo); NetworkManager.getInstance().addLocationCallback(this.locationListener); AppMethodBeat.o(1694);
  }

  @Override
  public void handleEvent(H5BridgeBase bridgeContext, H5Event event) {
    // A usable cached location answers at once; otherwise, if the activity is finishing, the call
    // returns with no answer, and an exception on the permission path is only logged, also leaving
    // the H5 call unanswered.
    AppMethodBeat.i(1693); String action = event.getAction(); if ("getDeviceInfoForGame".equals(action)) { JSONObject deviceInfo = new JSONObject(); deviceInfo.put("phone", Build.MODEL); deviceInfo.put("os", "Android"); deviceInfo.put("version", Build.VERSION.RELEASE); deviceInfo.put("appVersion", SdkInfo.getVersionName()); BridgeConfig bridgeConfig = H5Container.getBridgeConfig(); if (bridgeConfig != null) { deviceInfo.put("deviceId", bridgeConfig.getDeviceId()); } Location currentLocation = NetworkManager.getInstance().getLastLocation(); if (this.locationFail(currentLocation)) { if (this.h5Context.getActivity().isFinishing()) { AppMethodBeat.o(1693); return; } try { if (PermissionUtils.hasLocationPermission()) { this.startOnceLocating(bridgeContext, event, deviceInfo); } else { PermissionRequester.INSTANCE.requestLocation(this.h5Context.getActivity(), "h5", granted -> onLocationPermissionResult(bridgeContext, event, deviceInfo, granted)); } } catch (Exception e) { Logger2.e("DeviceInfoForGamePlugin", e.getMessage()); } } else { bridgeContext.respondSuccess(event, jsonObjectWithLocation(deviceInfo, currentLocation)); } } else if ("page_destory".equals(action) && this.locationListener != null) { NetworkManager.getInstance().removeLocationCallback(this.locationListener); this.locationListener = null; } AppMethodBeat.o(1693);
  }

  @Override
  public void onPrepare(TagCollector tagCollector) {
    // Registers both actions so that they are delivered to handleEvent.
    AppMethodBeat.i(1692); tagCollector.addTag("getDeviceInfoForGame"); tagCollector.addTag("page_destory"); AppMethodBeat.o(1692);
  }
}
