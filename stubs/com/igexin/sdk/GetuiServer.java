/*
 * Part of the Getui push SDK stand-in: the Getui push server and its connection, in process.
 * PushManager.initialize connects this device: it gets a client id (made once and kept in the
 * app's preferences), the app's push callback service (the service that the manifest declares
 * for Getui's message action) is created and told the id, and from then on a payload pushed to
 * that client id while push is on reaches the service's onReceiveMessageData, on the main thread.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.List;
import java.util.UUID;

public final class GetuiServer {
    /** The action that Getui's callback service is declared with. */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";

    private static Context context;
    private static GTIntentService service;
    private static String clientId;
    private static boolean pushOn;
    private static int taskCount;

    private GetuiServer() {
    }

    static synchronized void connect(Context appContext) {
        if (service != null) {
            return;
        }
        context = appContext.getApplicationContext();
        Intent intent = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) {
            return;
        }
        try {
            service = (GTIntentService) Class.forName(found.get(0).serviceInfo.name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Getui callback service " + found.get(0).serviceInfo.name, e);
        }
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        pushOn = true;
        GTIntentService callbacks = service;
        String id = clientId;
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onReceiveClientId(context, id));
    }

    static synchronized void setPushOn(boolean on) {
        pushOn = on;
    }

    /** Pushes a transparent message to a client id; false when it reaches no device here. */
    public static boolean push(String targetClientId, byte[] payload) {
        GTIntentService callbacks;
        GTTransmitMessage message;
        synchronized (GetuiServer.class) {
            if (service == null || !pushOn || !targetClientId.equals(clientId)) {
                return false;
            }
            callbacks = service;
            String task = "task-" + (++taskCount);
            message = new GTTransmitMessage(UUID.randomUUID().toString(), task, task, payload);
        }
        new Handler(Looper.getMainLooper()).post(() -> callbacks.onReceiveMessageData(context, message));
        return true;
    }
}
