/*
 * Callback for NotificationCenter that receives each posted message's type and data strings.
 */
package notification2

interface NotificationListener {
    fun onNotification(type: String, data: String)
}
