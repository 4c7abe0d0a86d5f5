package app.notify

import android.content.Intent
import android.net.Uri
import app.calmelor.CalmelorMonitor
import app.push2.PushUtils

/**
 * Intents that a tapped push opens: instead of data they carry the page to open in the
 * "urlScheme" extra, the field that push payloads name it by.
 */
object PushMessageHandler {

    private const val KEY_URL_SCHEME = "urlScheme"

    @JvmStatic
    fun isPushIntent(intent: Intent?): Boolean = !intent?.getStringExtra(KEY_URL_SCHEME).isNullOrEmpty()

    @JvmStatic
    fun getUrlSchemeUri(intent: Intent?): Uri? = intent?.getStringExtra(KEY_URL_SCHEME)?.let { Uri.parse(it) }

    /**
     * Counts the opened push as a visit from that scheme.
     */
    @JvmStatic
    fun handlePushIntent(intent: Intent?) {
        PushUtils.trackPentaScheme(intent?.getStringExtra(KEY_URL_SCHEME))
    }

    /**
     * Logs whether the user lets the app show notifications, when push starts.
     */
    @JvmStatic
    fun reportNotifyStatus() {
        CalmelorMonitor.logInfo("Push", "NotifyStatus", if (NotificationStatus.isNotificationEnabled) "enabled" else "disabled")
    }
}
