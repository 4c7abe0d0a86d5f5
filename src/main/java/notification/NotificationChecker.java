/*
 * Wraps a Context so callers can ask NotificationManagerCompat whether this app's notifications
 * are enabled.
 */
package notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user allows this app's notifications.
 */
public class NotificationChecker {
    private final Context context;

    private NotificationChecker(Context context) {
        this.context = context;
    }

    public static NotificationChecker from(Context context) {
        return new NotificationChecker(context);
    }

    public boolean isEnabled() {
        // Queried afresh on each call, so a change in system settings shows on the next check.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
