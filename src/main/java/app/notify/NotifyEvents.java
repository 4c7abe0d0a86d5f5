package app.notify;

import logging.Logger2;

/**
 * Reports notification problems (such as a missing small icon) to the app log.
 */
public final class NotifyEvents {
    private static final String TAG = "NotifyEvents";
    private static final String SMALL_ICON_EVENT = "notify_small_icon_missing";

    private NotifyEvents() {
    }

    public static String getSmallIconEvent() {
        return SMALL_ICON_EVENT;
    }

    public static void reportEvent(String event, String content) {
        Logger2.e(TAG, "event:" + event + ",content:" + content);
    }
}
