package app.notification;

/**
 * A receiver of custom notifications that registers with NotificationHub.
 */
public interface CustomNotificationHandler {
}
