/*
 * Listens for connectivity changes and asks DeviceInfoReporter to refresh whenever a network is
 * connected. register creates and registers one shared receiver, and later calls do nothing.
 */
package com.velvatra.android.pt.container.net;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.permission.DeviceInfoReporter;

/**
 * 直接用全局变量注册广播, 就别unregister广播了
 */
public class NetworkReceiver extends BroadcastReceiver {

    public volatile static NetworkReceiver instance;

    /**
     * Synchronized so that concurrent first calls cannot register two receivers. Only the context
     * from the first call is used.
     */
    public static synchronized void register(Context context) {
        AppMethodBeat.i(22918);
        if (null == instance) {
            instance = new NetworkReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(instance, filter);
        }
        AppMethodBeat.o(22918);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        AppMethodBeat.i(22917);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without the connectivity service there is nothing to check, so the event is dropped.
            if (cm == null) {
                AppMethodBeat.o(22917);
                return;
            }
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Disconnects, and events with no active network, trigger no refresh.
            if (networkInfo != null && networkInfo.isConnected()) {
                DeviceInfoReporter.refreshIfChanged();
            }
        }
        AppMethodBeat.o(22917);
    }
}
