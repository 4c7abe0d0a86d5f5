package app.notify;

/**
 * Notification channel settings shared by the push code: the id of the channel group that every
 * notification channel joins.
 */
public final class NotifyChannelConfig {
    private static final String NOTIFY_GROUP = "notify_group";

    private NotifyChannelConfig() {
    }

    public static String getNotifyGroup() {
        return NOTIFY_GROUP;
    }
}
