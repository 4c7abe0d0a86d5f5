/*
 * Stand-in for the MSA device-identifier SDK (not served by any registry). The device services
 * that hand out these ids are not here: the device counts as unsupported, and the listener is told
 * so with no supplier.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** The result InitSdk gives: this device offers no identifier service. */
    public static final int DEVICE_NOT_SUPPORTED = -1;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return DEVICE_NOT_SUPPORTED;
    }
}
