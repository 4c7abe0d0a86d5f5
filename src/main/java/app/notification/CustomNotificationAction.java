/*
 * Dispatches a notification to the subclass only when its action type is non-empty and equals the
 * one given at construction, first parsing the JSON data into the configured class; any exception
 * from parsing or from onNotification is caught and logged with the type and raw data.
 */
package app.notification;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velvatra.imservice.model.CustomNotification;

import logging.Logger2;
import app.util4.JsonUtils;

public abstract class CustomNotificationAction<T> implements CustomNotificationHandler {
    public String actionType;
    public Class<T> dataClass;

    public CustomNotificationAction(String actionType, Class<T> dataClass) {
        this.actionType = actionType;
        this.dataClass = dataClass;
    }

    public void handleNotification(String actionType, String data) {
        if (!TextUtils.isEmpty(actionType)
                && TextUtils.equals(this.actionType, actionType)) {
            try {
                T obj = JsonUtils.fromJson(data, dataClass);
                // No notification object exists on this path, so null is passed.
                onNotification(null, actionType, obj);
            } catch (Exception e) {
                Logger2.error("BaseCustomNotificationAction", "type=" + actionType
                        + ",data=" + data
                        + ",message=" + e.getMessage());
            }
        }
    }

    /**
     * 收到自定义通知后，通知对应的action
     **/
    public abstract void onNotification(@Nullable CustomNotification notification, String actionType, T data);
}
