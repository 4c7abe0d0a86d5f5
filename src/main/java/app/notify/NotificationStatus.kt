package app.notify

import androidx.core.app.NotificationManagerCompat
import com.velvatra.environment.EnvironmentService

/**
 * Whether the user lets the app show notifications.
 */
object NotificationStatus {

    @JvmStatic
    val isNotificationEnabled: Boolean
        get() = NotificationManagerCompat.from(EnvironmentService.getInstance().context).areNotificationsEnabled()
}
